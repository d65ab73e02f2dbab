/*
 * Writes log lines to CSV files on a Looper thread: each message handed to FileLogHandler is
 * appended to the current file in its directory, rolling to a new numbered file once the latest
 * one reaches a size limit. checkNotNull guards the constructor and helper arguments.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogHandlers {

    public static class FileLogHandler extends Handler {

        public final int maxFileSize;
        @NonNull
        public final String logDir;

        public FileLogHandler(@NonNull Looper loop, @NonNull String logDir, int maxFileSize) {
            super(LogHandlers.checkNotNull(loop));
            this.logDir = LogHandlers.checkNotNull(logDir);
            this.maxFileSize = maxFileSize;
        }

        public final File createLogFile(@NonNull String dir, @NonNull String name) {
            LogHandlers.checkNotNull(dir);
            LogHandlers.checkNotNull(name);

            File result = null;
            int count = 0;

            File logDir = new File(dir);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            // Files are named name_N.csv; the loop finds the first free N and keeps the last
            // existing file in result.
            File logFile = new File(logDir, String.format("%s_%s.csv", name, count));


            while (logFile.exists()) {
                count += 1;
                result = logFile;
                logFile = new File(logDir, String.format("%s_%s.csv", name, count));
            }
            // With logs_0 and logs_1 present, logs_1 is reused while under maxFileSize and logs_2
            // is returned once it reaches it; an empty directory gives logs_0.
            if (result != null) {
                if (result.length() >= this.maxFileSize) {
                    return logFile;
                }
                return result;
            }
            return logFile;
        }

        public final void writeLine(@NonNull FileWriter writer, @NonNull String line) throws IOException {
            LogHandlers.checkNotNull(writer);
            LogHandlers.checkNotNull(line);
            writer.append(line);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // msg.obj must be a String line; the directory is rescanned for every message, and the
            // file is opened in append mode and closed each time.
            String data = (String) msg.obj;
            File logFile = createLogFile(logDir, "logs");

            FileWriter writer = null;
            try {
                writer = new FileWriter(logFile, true);
                writeLine(writer, data);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                // An IOException drops the line without rethrowing.
                if (writer != null) {
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e1) {
                        /* fail silently */
                    }
                }
            }
        }
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
