/*
 * A Handler with an on/off switch: release drops every pending callback and message and makes
 * postSafely and postDelaySafely do nothing until resume turns posting back on. Only these two
 * methods check the switch; post, sendMessage and the other inherited calls are unaffected.
 */
package cybemex.project.common.utils;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {

    private boolean isDestroy = false;

    public SafeHandler(Callback callback) {
        super(callback);
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    /**
     * With no arguments the handler runs on the main thread's looper.
     */
    public SafeHandler() {
        super(Looper.getMainLooper());
    }

    public void postSafely(Runnable runnable) {
        try {
            if (!isDestroy) {
                post(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postDelaySafely(Runnable runnable, long delay) {
        try {
            if (!isDestroy) {
                postDelayed(runnable, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (!isDestroy) {
            // A null token makes removeCallbacksAndMessages remove everything queued on this
            // handler.
            removeCallbacksAndMessages(null);
            isDestroy = true;
        }
    }

    public void resume() {
        if (isDestroy) {
            isDestroy = false;
        }
    }
}
