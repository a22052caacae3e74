package ui;

import android.os.Build;

/**
 * Whether layouts take over the system-window insets themselves: from KitKat (API 19) on, when
 * the app may draw under translucent system bars.
 */
public class WindowInsetsHelper {

    public static boolean shouldFitSystemWindows() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isFitSystemUIEnabled() {
        return shouldFitSystemWindows();
    }
}
