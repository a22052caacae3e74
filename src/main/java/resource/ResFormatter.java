package resource;

import android.content.Context;

/**
 * Strings of the app's resources, formatted with arguments.
 */
public class ResFormatter {

    private static Context context() {
        return toolkit.ContextHolder.getContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return context().getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return context().getString(resId, args);
    }
}
