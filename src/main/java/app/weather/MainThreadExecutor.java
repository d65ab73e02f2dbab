package app.weather;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread (posted to the main looper).
 */
public class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadExecutor create() {
        return new MainThreadExecutor();
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
