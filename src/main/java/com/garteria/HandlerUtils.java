package com.garteria;

import android.os.Handler;
import android.os.Looper;

/**
 * One main-thread handler: posts, delayed posts and their removal.
 */
public class HandlerUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return MAIN;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Runs now when on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnMain(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Cancels the pending posts of this runnable. */
    public static void remove(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    public static void removeRunnable(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }
}
