package app.logging;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class Logger2 {

    public static void logMessage(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logThrowable(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
