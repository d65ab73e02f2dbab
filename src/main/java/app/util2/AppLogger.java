/*
 * Sets up the orhanobut Logger once: debug builds print formatted output to logcat, while release
 * builds write CSV lines to rolling files in app-private storage only when file mode is on. init
 * stores the context that startFileLogger reads, so the start methods rely on init having run
 * first. The file path also prunes old log files on a separate thread.
 */
package app.util2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.io.File;
import java.util.Arrays;

public class AppLogger {

    public  static int logLevel = Log.VERBOSE;

    public static boolean initialized = false;

    public static Context appContext;


    public static void init(boolean debug,boolean mode,Context context){
        // Later calls return at once, so the first call's flags win and init never adds adapters
        // twice.
        if(initialized)return;
        if(debug){
            logLevel = Log.VERBOSE;
        }else{
            logLevel = Log.WARN;
        }
        appContext = context;

        if(debug){
            startConsoleLogger();
        }else{
            // A release build with mode false adds no adapter, so Logger output goes nowhere.
            if(mode){
                startFileLogger();
            }
        }
        initialized = true;

    }

    public static int compareByModified(File file, File file1) {
        return Long.compare(file.lastModified(), file1.lastModified());
    }

    /**
     * 删除最旧的日志，只保留最新的 40份
     *
     * @param basePath 日志目录
     */
    public static void trimOldLogs(String basePath) {
        try {
            File folder = new File(basePath);
            if (folder.isDirectory()) {
                File[] files = folder.listFiles();
                if(files!=null){
                    // Sorting puts the oldest files first, so the first length-40 entries are the
                    // oldest; with 45 files indices 0 to 4 are removed, and with 40 or fewer
                    // nothing is.
                    Arrays.sort(files, (file, file1) -> compareByModified(file,file1));
                    for (int i = 0; i < files.length; i++) {
                        if (i < (files.length - 40)) {
                            files[i].delete();
                            Log.d("MLogger", "删除日志: " + files[i].getName());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MLogger", "删除日志失败 ");
        }
    }

    public static void startFileLogger(){
        // getDir returns a private app directory, creating it if needed; logs go in an MLogger
        // subfolder beneath it, which the file handler creates on its first write.
        File filesDir = appContext.getDir("MLogger",Context.MODE_PRIVATE);
        String basePath = filesDir.getAbsolutePath();
        File folder = new File(basePath);
        if(!folder.exists())folder.mkdirs();
        String logDir = basePath + File.separatorChar + "MLogger";
        new Thread(() ->
            trimOldLogs(logDir)
        ).start();

        HandlerThread dispatch = new HandlerThread("AndroidFileLogger." + logDir);
        dispatch.start();
        // Writes are serialized on this dedicated looper thread, and files roll over once they
        // reach 500*1024 = 512000 bytes.
        Handler handler = new LogHandlers.FileLogHandler(dispatch.getLooper(), logDir, 500*1024);
        DiskLogStrategy printer = new DiskLogStrategy(handler);
        CsvFormatStrategy fileConfig = CsvFormatStrategy.newBuilder()
                .logStrategy(printer)
                .tag("MLogger")
                .build();
        DiskLogAdapter filePrinter = new DiskLogAdapter(fileConfig);
        Logger.addLogAdapter(filePrinter);
    }

    public static void startConsoleLogger(){
        PrettyFormatStrategy consoleConfig = PrettyFormatStrategy.newBuilder()
                .methodCount(3)
                .methodOffset(0)
                .tag("MLogger")
                .build();
        AndroidLogAdapter consolePrinter = new AndroidLogAdapter(consoleConfig);
        Logger.addLogAdapter(consolePrinter);
    }
}
