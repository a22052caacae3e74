package app.log;

import android.util.Log;

/**
 * Debug log lines under a tag.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, Throwable throwable) {
        Log.d(tag, String.valueOf(throwable), throwable);
    }
}
