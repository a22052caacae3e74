package com.garteria.view;

import android.content.Context;

/**
 * Heights and presence of the system bars.
 */
public class SystemBarUtils {

    public static boolean hasNavigationBar(Context context) {
        return NavigationBarUtils.hasNavigationBar(context);
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }
}
