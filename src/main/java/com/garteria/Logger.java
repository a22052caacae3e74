package com.garteria;

import android.util.Log;

/**
 * The app's log: every call writes to the Android log under the given tag.
 */
public class Logger {

    /** The developer switch: set from the developer screen and the game's debug command. */
    public static boolean debugEnabled = false;

    /** Extra diagnostics in debug builds only. */
    public static boolean debug = false;

    public static boolean isDebug = false;

    public static boolean enabled = false;

    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    public static void v(String tag, Object msg) {
        Log.v(tag, text(msg));
    }

    public static void verbose(String tag, Object msg) {
        Log.v(tag, text(msg));
    }

    public static void trace(String tag, Object msg) {
        Log.v(tag, text(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void log(Object msg) {
        Log.d("Logger", text(msg));
    }

    public static void print(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void p(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void logWithTag(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void logInfo(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, text(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, text(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void error(String tag, Object msg, Throwable tr) {
        Log.e(tag, text(msg), tr);
    }

    public static void errorWithThrowable(String tag, Object msg, Throwable tr) {
        Log.e(tag, text(msg), tr);
    }

    public static void logError(String tag, Object msg) {
        Log.e(tag, text(msg));
    }
}
