/*
 * Wraps a Handler, on the main looper by default, behind a pause switch. While paused, every post
 * method returns without scheduling, so runnables are dropped rather than queued for resume.
 * Removal ignores the flag, and postAtTime swallows handler exceptions.
 */
package app.dispatch2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class MainThreadPoster {

    /**
     * Volatile so that a pause or resume from one thread is seen by threads that post.
     */
    public volatile boolean paused = false;
    public final Handler handler;

    public MainThreadPoster() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public MainThreadPoster(Looper looper) {
        this.handler = new Handler(looper);
    }

    public void post(Runnable runnable) {
        if (paused) return;
        postDelayed(runnable, 0L);
    }

    public void postAtTime(Runnable runnable, long timeMs) {
        if (paused) return;
        try {
            handler.postAtTime(runnable, timeMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The delay becomes an uptime deadline; for example, 500 ms at uptime 10000 is scheduled for
     * 10500.
     */
    public void postDelayed(Runnable runnable, long delayMs) {
        if (paused) return;
        postAtTime(runnable, SystemClock.uptimeMillis() + delayMs);
    }

    public void pause() {
        paused = true;
    }

    public void removeAll() {
        handler.removeCallbacksAndMessages(null);
    }

    public void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void resume() {
        paused = false;
    }
}
