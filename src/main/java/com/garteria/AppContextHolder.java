package com.garteria;

import android.content.Context;

/**
 * The application context, as held by toolkit.ContextHolder.
 */
public class AppContextHolder {

    public static Context getContext() {
        return toolkit.ContextHolder.getContext();
    }

    public static Context get() {
        return toolkit.ContextHolder.getContext();
    }
}
