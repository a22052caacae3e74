package com.cybemex.lib_common.old.utils;

import android.content.Context;

/**
 * Strings of the app's resources, plain or formatted.
 */
public class ResourceUtils {

    private static Context context() {
        return toolkit.ContextHolder.getContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String format(int resId, Object... args) {
        return context().getString(resId, args);
    }
}
