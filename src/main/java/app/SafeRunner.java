/*
 * Runs a Runnable inline and logs its exceptions instead of propagating them while catchExceptions
 * is true; main-thread posts are forwarded to ThreadToolKit.
 */
package app;

import app.toolkit.ThreadToolKit;
import logging.Logger2;

/**
 * Provides a static way to run exception-safe
 */
public class SafeRunner {

    public static boolean catchExceptions = true;

    public static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            if (catchExceptions) {
                e.printStackTrace();
                Logger2.error("" + e);
            } else {
                // The rethrow compiles because run() can only throw unchecked exceptions; Errors
                // are never caught.
                throw e;
            }
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        ThreadToolKit.postToMainThread(runnable);
    }

}
