package app.toolkit;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Runs work on the main thread; an exception from the work is logged, not thrown.
 */
public class UiThreadHandler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postSafely(Runnable runnable) {
        MAIN.post(() -> {
            try {
                runnable.run();
            } catch (Throwable t) {
                Log.e("UiThreadHandler", "postSafely", t);
            }
        });
    }
}
