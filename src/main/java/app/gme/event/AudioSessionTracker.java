package app.gme.event;

import android.os.SystemClock;
import android.util.Log;

/**
 * Times the voice session from the start of room entry to its end, and logs its length.
 */
public final class AudioSessionTracker {

    private static final String TAG = "AudioSessionTracker";

    private static long startedAt = -1;

    private AudioSessionTracker() {
    }

    public static synchronized void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Returns the session length in ms, or -1 when no session was running.
     */
    public static synchronized long stop() {
        if (startedAt < 0) return -1;
        long length = SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
        Log.d(TAG, "audio session ended after " + length + " ms");
        return length;
    }
}
