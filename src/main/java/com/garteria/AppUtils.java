package com.garteria;

import android.content.Context;

/**
 * The application context, as held by toolkit.ContextHolder.
 */
public class AppUtils {

    public static Context getContext() {
        return toolkit.ContextHolder.getContext();
    }
}
