/*
 * Thin gate over android.util.Log in which each method writes only when its priority is at or
 * above level. Priorities follow the Log constants, from VERBOSE 2 to ERROR 6, so setting level to
 * Log.WARN drops verbose, debug and info calls.
 */
package app.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "CL";

    public static int level = Log.VERBOSE;


    public static void verbose(String tag, String msg) {
        if (level <= Log.VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    /**
     * Logs under the fixed tag "CL".
     */
    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        if (level <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg, t);
        }
    }
}
