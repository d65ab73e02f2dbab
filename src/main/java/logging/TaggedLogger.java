package logging;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;

/**
 * A logger bound to one tag, handed out by app.util.AppLogger.tag(). Messages go to the
 * orhanobut Logger adapters that AppLogger.init attached.
 */
public class TaggedLogger {

    @Nullable
    private final String tag;

    public TaggedLogger(@Nullable String tag) {
        this.tag = tag;
    }

    /** Info level. */
    public void log(String msg) {
        Logger.t(tag).i(msg);
    }

    public void info(String msg) {
        Logger.t(tag).i(msg);
    }

    public void debug(String msg) {
        Logger.t(tag).d(msg);
    }

    /** Debug level, with String.format arguments. */
    public void d(String format, Object... args) {
        Logger.t(tag).d(format, args);
    }
}
