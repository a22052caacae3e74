/*
 * Base for view-side components that schedule work on one Handler and cancel all of it in
 * destroy(). Every post helper checks the handler first, so posts made after destroy() are
 * dropped, not queued.
 */
package cybemex.project.common.component;

import android.os.Handler;

import lifecycle.Destroyable;

import cybemex.project.common.utils.Utils;

public abstract class BasicViewComponent implements Destroyable {

    private static final String TAG = "BasicViewComponent";

    private Handler mHandler = null;

    public BasicViewComponent() {
        // The no-argument Handler binds to the Looper of the constructing thread, and all posted
        // work runs on that thread.
        mHandler = new Handler();
    }

    @Override
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    protected void post(Runnable r) {
        postDelay(r, 0);
    }

    protected void postDelay(Runnable r, long delay) {
        if (mHandler != null) {
            mHandler.postDelayed(r, delay);
        }
    }

    protected void postDelaySafely(final Runnable r, long delay) {
        if (mHandler != null) {
            mHandler.postDelayed(() -> Utils.runSafely(r), delay);
        }
    }

    protected void postSafely(final Runnable r) {
        postDelaySafely(r, 0);
    }

    /**
     * The Safely variants post a new lambda, so passing the original r here does not cancel those.
     */
    protected void removeRunnable(Runnable r) {
        if (mHandler != null) {
            mHandler.removeCallbacks(r);
        }
    }
}
