package com.garteria.logger;

import android.util.Log;

/**
 * Writes to the Android log (the short name the location code calls).
 */
public class g_2 {

    private static final String TAG = "Logger";

    public static void c(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
