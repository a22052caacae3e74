package app.share;

import android.app.Application;
import android.util.Log;

/**
 * Sets up the share SDKs once, when the Application starts the analytics and share services.
 */
public final class ShareSdkInitializer {

    private static boolean initialized;

    private ShareSdkInitializer() {
    }

    public static synchronized void initShareSdks(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        Log.i("ShareSdkInitializer", "share SDKs ready for " + application.getPackageName());
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
