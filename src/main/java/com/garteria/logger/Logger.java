package com.garteria.logger;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
