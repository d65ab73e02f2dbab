/*
 * Wraps the third-party Logger behind static calls with a level gate, and init decides which
 * outputs receive messages. init sets level from the debug flag, stores the context, then adds a
 * logcat adapter when debug is true and a disk adapter when fileLogging is true, and finally marks
 * the class initialized so later calls return at once. setupFileLogging reads appContext, so it
 * relies on init having stored it first. Log calls made before init still run, after
 * ensureInitialized writes a warning to logcat.
 */
package app.util;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Arrays;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import logging.TaggedLogger;

/**
 * 日志封装类
 */
public class AppLogger {

    /**
     * Guards init against running twice, which would add the same adapters to Logger again.
     */
    public static boolean initialized = false;
    public static Context appContext;
    /**
     * Lowest Android log priority that verbose and debug pass on; after init it is VERBOSE when
     * debug is true and WARN otherwise, and with WARN both calls are skipped.
     */
    public static int level = Log.VERBOSE;

    /**
     * Only logs a complaint when init has not run; the caller continues and the message still
     * reaches Logger.
     */
    public static void ensureInitialized() {
        if (!initialized) {
            Log.e("MLogger", "com.minotia.utils.MLogger.java  未初始化，请初始化后使用！");
        }
    }


    public static void verbose(@NonNull String msg, @Nullable Object... arg) {
        ensureInitialized();
        if (level <= Log.VERBOSE) {
            // Logger here resolves to the imported com.orhanobut.logger.Logger, because a
            // single-type import takes precedence over app.util.Logger in the same package.
            Logger.v(msg, arg);
        }
    }


    public static void debug(@Nullable Object msg) {
        ensureInitialized();
        if (level <= Log.DEBUG) {
            Logger.d(msg);
        }
    }


    public static void init(boolean debug, boolean fileLogging, Context ctx) {
        if (initialized) {
            return;
        }
        if (debug) {
            level = Log.VERBOSE;
        } else {
            level = Log.WARN;
        }
        appContext = ctx;
        if (debug) {
            setupLogcat();
        }
        if (fileLogging) {
            setupFileLogging();
        }
        initialized = true;
    }

    /**
     * Orders files by modification time, oldest first.
     */
    public static int compareByLastModified(File file1, File file2) {
        return Long.compare(file1.lastModified(), file2.lastModified());
    }

    // Deletes the oldest files so that only the newest 40 remain
    public static void trimOldLogs(String dirPath) {
        try {
            File dir = new File(dirPath);
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    // Sorting puts the oldest files first, so the indices below length minus 40
                    // are the ones removed: with 45 files, indices 0 to 4 are deleted, and with 40
                    // or fewer none are.
                    Arrays.sort(files, (file1, file2) -> compareByLastModified(file1, file2));
                    for (int i = 0; i < files.length; ++i) {
                        if (i < files.length - 40) {
                            files[i].delete();
                            Log.d("MLogger", "删除日志: " + files[i].getName());
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Any exception during listing or deleting is logged here and ends the trimming.
            Log.e("MLogger", "删除日志失败 ");
        }
    }

    public static void setupFileLogging() {
        // getDir returns a private app directory, creating it if needed; the log files go to an
        // MLogger subfolder inside it, which FileLogHandler creates on its first write.
        String dirPath = appContext.getDir("MLogger", Context.MODE_PRIVATE).getAbsolutePath();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String dir2 = dirPath + File.separatorChar + "MLogger";
        // Trimming runs on its own thread, at the same time as the first writes.
        new Thread(() -> trimOldLogs(dir2)).start();
        HandlerThread thread = new HandlerThread("AndroidFileLogger." + dir2);
        thread.start();
        // All file writes are serialized on this HandlerThread's looper, and each file rolls over
        // at 5*100*1024 = 512000 bytes.
        FileLogSupport.FileLogHandler handler = new FileLogSupport.FileLogHandler(thread.getLooper(), dir2, 5 * 100 * 1024);
        DiskLogStrategy fileLoggingPrinter = new DiskLogStrategy(handler);
        CsvFormatStrategy config1 = CsvFormatStrategy.newBuilder().logStrategy(fileLoggingPrinter).tag("MLogger").build();

        Logger.addLogAdapter(new DiskLogAdapter(config1));
    }


    public static void setupLogcat() {
        // Each logcat entry shows 3 stack lines from offset 0.
        PrettyFormatStrategy logConfiguration = PrettyFormatStrategy.newBuilder().methodCount(3).methodOffset(0).tag("MLogger").build();

        AndroidLogAdapter androidPrinter = new AndroidLogAdapter(logConfiguration);

        Logger.addLogAdapter(androidPrinter);
    }

    /**
     * Each call returns a new TaggedLogger, after the init check.
     */
    public static TaggedLogger tag(@Nullable String tag) {
        ensureInitialized();
        return new TaggedLogger(tag);
    }


}
