// Stand-in for the SafeDK SDK hooks (com.safedk, an ad-safety SDK whose build step inserts these
// calls into the app; no registry serves it): its trace logger, written to logcat.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
