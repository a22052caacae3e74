package ads.scar;

import android.os.Handler;
import android.os.Looper;

/**
 * Provides a bunch of useful static methods for dealing with the Ui thread of execution.
 */
public class MainThreadHelper {

    public static void post(Runnable block) {
        postDelayed(block, 0);
    }

    public static void postDelayed(Runnable block, long delay) {
        // A new Handler is made per call. Even from the main thread, the block waits until the
        // current message finishes.
        new Handler(Looper.getMainLooper()).postDelayed(block, delay);
    }

}
