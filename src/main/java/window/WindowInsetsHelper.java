package window;

import android.os.Build;

/**
 * Window state of the whole app that screens adapt their system-bar insets to: whether layouts
 * take over the system-window insets themselves (from KitKat, API 19, on, when the app may draw
 * under translucent system bars), and whether the app is in the foreground (the Application
 * reports when it goes to the background and comes back).
 */
public class WindowInsetsHelper {

    private static volatile boolean inForeground = true;

    public static boolean shouldFitSystemWindows() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isFitSystemUIEnabled() {
        return shouldFitSystemWindows();
    }

    /**
     * Whether windows lay out under the system bars (full screen), so screen positions already
     * start at the top of the display.
     */
    public static boolean isFullScreen() {
        return isFitSystemUIEnabled();
    }

    public static void onEnterForeground() {
        inForeground = true;
    }

    public static void onEnterBackground() {
        inForeground = false;
    }

    public static boolean isInForeground() {
        return inForeground;
    }
}
