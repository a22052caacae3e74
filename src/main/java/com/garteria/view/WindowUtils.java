package com.garteria.view;

import android.app.Activity;

import com.cybemex.lib_tools.view.SystemBarUtils;

/**
 * Screens drawn under a transparent status bar.
 */
public class WindowUtils {

    public static void setStatusBarTransparent(Activity activity) {
        SystemBarUtils.setupWindow(activity.getWindow());
    }

    public static void setupWindow(Activity activity) {
        SystemBarUtils.setupWindow(activity.getWindow());
    }

    /** Under a transparent status bar, with dark icons for the light page. */
    public static void setupSystemBars(Activity activity) {
        SystemBarUtils.setupWindow(activity.getWindow());
        SystemBarUtils.setStatusBarMode(activity, true);
    }
}
