package logger;

import android.util.Log;

/**
 * Writes to the Android log: a tagged debug line, an error line, or any object as text.
 */
public class Logger2 {

    private static final String TAG = "Logger2";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void print(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
