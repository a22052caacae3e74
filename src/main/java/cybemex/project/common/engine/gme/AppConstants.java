package cybemex.project.common.engine.gme;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared by the voice and music engine classes that implement it: the main-thread handler they
 * post delays and SDK calls on.
 */
public interface AppConstants {

    Handler mainHandler = new Handler(Looper.getMainLooper());
}
