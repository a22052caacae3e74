package com.cybemex.lib_common.old.utils;

/**
 * Strings of the app's resources, plain or formatted.
 */
public class AppUtils {

    public static String getString(int resId) {
        return toolkit.ContextHolder.getContext().getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return toolkit.ContextHolder.getContext().getString(resId, args);
    }
}
