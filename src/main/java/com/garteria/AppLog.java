package com.garteria;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class AppLog {

    public static void print(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
