/*
 * Supplies a Handler that writes log text to rolling CSV files on its looper's thread, plus a
 * null-check helper. Each message's obj is taken as a string and appended to the current file
 * under directory, and the writer is closed after every message. getLogFile looks for the highest
 * existing index on each write, so rollover needs no stored state.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class FileLogSupport {
    public static class FileLogHandler extends Handler {
        @NonNull
        public final String directory;
        /**
         * Byte size at which getLogFile stops reusing the newest file; it is checked against
         * File.length before a write, so a file can exceed it by the size of its last message.
         */
        public final int maxFileSize;

        public FileLogHandler(@NonNull Looper looper
                , @NonNull String directory
                , final int maxFileSize) {
            super(requireNonNull(looper));
            this.directory = requireNonNull(directory);
            this.maxFileSize = maxFileSize;
        }

        // Keeps appending to the newest "<fileName>_<n>.csv" until it reaches maxFileSize, then moves to the next index
        public final File getLogFile(@NonNull String directory, @NonNull String fileName) {
            requireNonNull(directory);
            requireNonNull(fileName);
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            int index = 0;
            File file = new File(dir, String.format("%s_%s.csv", fileName, index));
            File lastFile = null;
            while (file.exists()) {
                index++;
                lastFile = file;
                file = new File(dir, String.format("%s_%s.csv", fileName, index));
            }
            // With logs_0.csv and logs_1.csv present, lastFile is logs_1 and is reused while it is
            // under maxFileSize; otherwise logs_2.csv is returned. With no files present,
            // logs_0.csv is returned.
            if (lastFile != null) {
                if (lastFile.length() < maxFileSize) {
                    file = lastFile;
                }
            }
            return file;
        }

        public final void writeLine(@NonNull FileWriter fileWriter, @NonNull String msg) throws IOException {
            requireNonNull(fileWriter);
            requireNonNull(msg);
            // Appends msg exactly as given and adds no newline, so line breaks come from the
            // message text.
            fileWriter.append(msg);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // msg.obj is cast to String; an object of any other type throws ClassCastException on
            // the handler thread.
            String content = (String) msg.obj;
            File logFile = getLogFile(directory, "logs");
            FileWriter fileWriter = null;
            try {
                // Append mode keeps the earlier lines in the file.
                fileWriter = new FileWriter(logFile, true);
                writeLine(fileWriter, content);
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                // On failure the writer, if it was opened, is flushed and closed with any errors
                // ignored, and the message is not retried.
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }
    }

    @NonNull
    public static <T> T requireNonNull(@Nullable T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
