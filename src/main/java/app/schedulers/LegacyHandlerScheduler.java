/*
 * Deprecated variant of HandlerScheduler that runs actions on an existing Handler; from rejects a
 * null handler with a NullPointerException.
 */
package app.schedulers;

import android.os.Handler;

import java.util.Objects;

@Deprecated
public final class LegacyHandlerScheduler extends HandlerScheduler {

    @Deprecated
    public static LegacyHandlerScheduler from(Handler handler) {
        Objects.requireNonNull(handler, "handler == null");
        return new LegacyHandlerScheduler(handler);
    }

    public LegacyHandlerScheduler(Handler handler) {
        super(handler);
    }
}
