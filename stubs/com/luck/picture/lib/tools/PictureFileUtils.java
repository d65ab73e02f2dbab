// Stand-in for PictureSelector's PictureFileUtils (not served): its cache folder (the app's external
// Pictures folder) and clearing it.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** Path of the picture cache folder, or "" when there is no external storage. */
    public static String getDiskCacheDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir == null ? "" : dir.getPath();
    }

    /** Deletes the files under the picture, movie and music cache folders. */
    public static void deleteAllCacheDirFile(Context context) {
        String[] types = {Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_MUSIC};
        for (String type : types) {
            File dir = context.getExternalFilesDir(type);
            if (dir != null) {
                deleteContents(dir);
            }
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }
}
