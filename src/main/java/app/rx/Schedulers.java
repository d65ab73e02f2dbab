/*
 * Holds one static instance of each RxJava scheduler kind, created through the RxJavaPlugins init
 * hooks from Callables that return holder singletons. Unless an init handler is installed, each
 * holder is created as soon as Schedulers loads. mainScheduler is the SingleScheduler from
 * TrampolineHolder, and newThreadScheduler is the NewThreadScheduler from SingleHolder.
 * trampolineScheduler bypasses the plugins, and the getters apply the on-handlers at call time.
 */
package app.rx;

import io.reactivex.Scheduler;

import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class Schedulers {
    /**
     * initSingleScheduler hands the Callable to an installed init handler, which may replace its
     * result; without a handler it calls the Callable right away.
     */
    public static final Scheduler mainScheduler = RxJavaPlugins.initSingleScheduler(new MainCallable());
    public static final Scheduler ioScheduler = RxJavaPlugins.initIoScheduler(new IoCallable());
    public static final Scheduler computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationCallable());
    /**
     * This is a separate instance from TrampolineHolder.INSTANCE. It is taken from TrampolineScheduler.instance() without
     * passing through RxJavaPlugins.
     */
    public static final Scheduler trampolineScheduler = TrampolineScheduler.instance();
    public static final Scheduler newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());

    /**
     * Passes the stored scheduler through RxJavaPlugins on every call instead of returning the field as
     * is; getTrampolineScheduler returns its field directly.
     */
    public static Scheduler getIoScheduler() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    public static Scheduler getComputationScheduler() {
        // As with getIoScheduler, an installed computation handler may substitute the returned
        // scheduler on each call.
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    public static Scheduler getTrampolineScheduler() {
        return trampolineScheduler;
    }


    public static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    public static final class MainCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return TrampolineHolder.INSTANCE;
        }
    }

    public static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.INSTANCE;
        }
    }


    public static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }

    public static final class SingleHolder {
        /**
         * Each holder builds its scheduler when the holder class is first touched; nothing here
         * shuts these schedulers down.
         */
        public static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.NewThreadScheduler();
    }

    public static final class ComputationHolder {
        public static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.ComputationScheduler();
    }

    public static final class IoHolder {
        public static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.IoScheduler();
    }

    public static final class TrampolineHolder {
        public static final Scheduler INSTANCE = new SingleScheduler();
    }

}
