package window;

/**
 * Window state of the whole app that screens adapt their system-bar insets to. The Application
 * reports when the app goes to the background and comes back.
 */
public final class WindowInsetsHelper {

    private static volatile boolean inForeground = true;

    private WindowInsetsHelper() {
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
