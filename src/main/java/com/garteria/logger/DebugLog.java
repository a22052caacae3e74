package com.garteria.logger;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class DebugLog {

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
