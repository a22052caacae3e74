package bc;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class Logger2 {

    private static final String TAG = "Logger2";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
