package com.garteria.logger;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class LogHelper {

    private static final String TAG = "LogHelper";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
