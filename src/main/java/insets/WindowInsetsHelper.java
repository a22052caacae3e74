package insets;

import android.os.Build;

/**
 * Whether the app's screens draw under the system bars and so pad their content by the status
 * bar height themselves (from KitKat, API 19, on, where the bars can be translucent). A dialog
 * that covers the screen can clear that while it shows and restore it after. The started
 * screens are counted (each screen reports its start and stop), so the state is known while any
 * screen shows.
 */
public class WindowInsetsHelper {

    private static int startedScreens;
    private static boolean insetsCleared;

    public static synchronized void attach() {
        startedScreens++;
    }

    public static synchronized void detach() {
        if (startedScreens > 0) {
            startedScreens--;
        }
        // Once no screen shows, a cleared state belongs to no one any more.
        if (startedScreens == 0) {
            insetsCleared = false;
        }
    }

    public static void onActivityStart() {
        attach();
    }

    public static void onActivityStop() {
        detach();
    }

    public static boolean supportsTranslucentStatus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static synchronized boolean shouldDrawBehindSystemBars() {
        return supportsTranslucentStatus() && !insetsCleared;
    }

    public static boolean needsStatusBarInset() {
        return shouldDrawBehindSystemBars();
    }

    public static synchronized void clearInsets() {
        insetsCleared = true;
    }

    public static synchronized void restoreInsets() {
        insetsCleared = false;
    }
}
