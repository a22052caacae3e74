package app.toolkit;

/**
 * Runs work on the main thread; an exception from the work is logged, not thrown (the same as
 * UiThreadExecutor, under the name some callers use).
 */
public class UiThreadHandler {

    public static void postSafely(Runnable runnable) {
        UiThreadExecutor.postSafely(runnable);
    }
}
