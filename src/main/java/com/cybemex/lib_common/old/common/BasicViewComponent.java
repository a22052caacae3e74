/*
 * Base class for view-side components that owns one Handler and lets subclasses post runnables to
 * it, immediately or after a delay, either directly or wrapped in SafeRunner.runSafely. destroy()
 * drops every pending callback and nulls the Handler, so any later post or removal is silently
 * ignored.
 */
package com.cybemex.lib_common.old.common;

import android.os.Handler;
import android.util.Log;

import app.SafeRunner;
import lifecycle.Destroyable;

public abstract class BasicViewComponent implements Destroyable {

    private static final String TAG = "BasicViewComponent";

    private Handler mHandler = null;

    public BasicViewComponent() {
        // new Handler() binds to the Looper of the constructing thread, so the component must be
        // built on a thread that has one.
        mHandler = new Handler();
        Log.i(TAG, "BasicView: create new BasicView:" + hashCode());
    }

    @Override
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        Log.i(TAG, "destroy: relese BasicView:" + hashCode());
    }

    public void post(Runnable runnable) {
        postDelay(runnable, 0);
    }

    public void postDelay(Runnable runnable, long time) {
        if (mHandler != null) {
            mHandler.postDelayed(runnable, time);
        }
    }

    public void postDelaySafely(final Runnable runnable, long time) {
        if (mHandler != null) {
            // The posted object is a new lambda, not the caller's runnable, so removeRunnable with
            // the original runnable will not cancel it.
            mHandler.postDelayed(() -> SafeRunner.runSafely(runnable), time);
        }
    }

    public void postSafely(final Runnable runnable) {
        postDelaySafely(runnable, 0);
    }

    public void removeRunnable(Runnable runnable) {
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }
}
