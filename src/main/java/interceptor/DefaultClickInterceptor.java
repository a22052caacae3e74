package interceptor;

import android.os.SystemClock;

/**
 * Drops a tap that comes within 500 ms of the last one it let through.
 */
public class DefaultClickInterceptor implements ClickInterceptor {

    private static final long INTERVAL_MILLIS = 500L;

    private long lastClickTime = -INTERVAL_MILLIS;

    @Override
    public boolean intercept() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
