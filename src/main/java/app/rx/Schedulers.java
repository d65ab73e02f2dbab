package app.rx;

import e6.t_2;

import io.reactivex.internal.schedulers.m_2;
import io.reactivex.internal.schedulers.n_2;

import java.util.concurrent.Callable;

/**
 * Each holder's INSTANCE is created only when that holder class is first initialised, which
 * happens when its callable's call() first runs.
 */
public final class Schedulers {
    public static final t_2 mainScheduler = o6.a_2.h(new MainCallable());
    public static final t_2 ioScheduler = o6.a_2.e(new IoCallable());
    public static final t_2 computationScheduler = o6.a_2.f(new ComputationCallable());
    /**
     * This is a separate instance from TrampolineHolder.INSTANCE. It is taken from n_2.g() without
     * passing through o6.a_2.
     */
    public static final t_2 trampolineScheduler = n_2.g();
    public static final t_2 newThreadScheduler = o6.a_2.g(new NewThreadCallable());

    /**
     * Passes the stored scheduler through o6.a_2 on every call instead of returning the field as
     * is; getTrampolineScheduler returns its field directly.
     */
    public static t_2 getIoScheduler() {
        return o6.a_2.r(ioScheduler);
    }

    public static t_2 getComputationScheduler() {
        return o6.a_2.t(computationScheduler);
    }

    public static t_2 getTrampolineScheduler() {
        return trampolineScheduler;
    }


    public static final class IoCallable implements Callable<t_2> {
        @Override
        public t_2 call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    /**
     * Returns TrampolineHolder's single instance, so every call yields the same object.
     */
    public static final class MainCallable implements Callable<t_2> {
        @Override
        public t_2 call() throws Exception {
            return TrampolineHolder.INSTANCE;
        }
    }

    public static final class NewThreadCallable implements Callable<t_2> {
        @Override
        public t_2 call() throws Exception {
            return SingleHolder.INSTANCE;
        }
    }


    public static final class ComputationCallable implements Callable<t_2> {
        @Override
        public t_2 call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }

    public static final class SingleHolder {
        public static final t_2 INSTANCE = new io.reactivex.internal.schedulers.e_2();
    }

    public static final class ComputationHolder {
        public static final t_2 INSTANCE = new io.reactivex.internal.schedulers.d_2();
    }

    public static final class IoHolder {
        public static final t_2 INSTANCE = new io.reactivex.internal.schedulers.b_2();
    }

    public static final class TrampolineHolder {
        public static final t_2 INSTANCE = new m_2();
    }

}
