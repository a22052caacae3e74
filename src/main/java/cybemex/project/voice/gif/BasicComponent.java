/*
 * Schedules runnables on a SafeHandler created in the constructor. After destroy drops all queued
 * work and nulls the handler, every post method silently does nothing. The Safely variants wrap
 * the runnable in Utils.runSafely before it is posted.
 */
package cybemex.project.voice.gif;

import android.os.Handler;

import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;

public class BasicComponent {

    private Handler mHandler = null;

    public BasicComponent() {
        mHandler = new SafeHandler();
    }

    public void destroy() {
        if (mHandler != null) {
            // A null token makes removeCallbacksAndMessages clear every pending callback and
            // message, not just one of them.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void post(Runnable runnable) {
        postDelay(runnable, 0);
    }

    public void postDelay(Runnable runnable, long delayMillis) {
        if (mHandler != null) {
            mHandler.postDelayed(runnable, delayMillis);
        }
    }

    public void postDelaySafely(Runnable runnable, long delayMillis) {
        if (mHandler != null) {
            mHandler.postDelayed(() -> Utils.runSafely(runnable), delayMillis);
        }
    }

    public void postSafely(Runnable runnable) {
        postDelaySafely(runnable, 0);
    }

}
