package com.cybemex.lib_common.old.utils;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.cybemex.lib_tools.view.SystemBarUtils;

/**
 * The status bar's colour and icon shade on a screen.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** Dark icons for a light status bar when light is true. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        SystemBarUtils.setStatusBarMode(activity, light);
    }
}
