package app.toolkit;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler 的封装
 */
public class UiThread2 {

    /**
     * Bound to the main looper when the class loads, so posted work runs on the main thread
     * whichever thread posts it.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());


    /**
     * 获取Handler
     *
     * @return Handler
     */
    public static Handler getHandler() {
        return MAIN_HANDLER;
    }

    /**
     * 发送主线程Runnable
     *
     * @param runnable 执行
     */
    public static void postSafely(Runnable runnable) {
        // An exception while posting is logged and swallowed, and the runnable then never runs.
        try {
            MAIN_HANDLER.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 发送主线程Runnable
     *
     * @param runnable 执行
     * @param delay    延迟(毫秒)
     */
    public static void postDelayed(Runnable runnable, long delay) {
        // Unlike postDelayedSafely, exceptions here reach the caller.
        MAIN_HANDLER.postDelayed(runnable, delay);
    }

    public static void post(Runnable runnable) {
        // Zero delay still queues the runnable, so it never runs inline, even on the main thread.
        postDelayedSafely(runnable, 0);
    }

    /**
     * 发送主线程Runnable
     *
     * @param runnable 执行
     * @param delayMs  延迟(毫秒)
     */
    public static void postDelayedSafely(Runnable runnable, long delayMs) {
        try {
            MAIN_HANDLER.postDelayed(runnable, delayMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消主线程对Runnable的应用
     *
     * @param runnable 执行
     */
    public static void cancel(Runnable runnable) {
        if (MAIN_HANDLER != null) {
            // Removes pending posts of this exact runnable instance only. A new lambda for the
            // same work will not match.
            MAIN_HANDLER.removeCallbacks(runnable);
        }
    }


}
