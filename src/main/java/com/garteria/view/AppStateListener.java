package com.garteria.view;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * What the current screen shows of the system bars.
 */
public class AppStateListener {

    /** Whether the activity's window is full screen (status bar hidden). */
    public static boolean isFullScreen(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        int flags = ((Activity) context).getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isNavigationBarShown(Context context) {
        return NavigationBarUtils.hasNavigationBar(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return NavigationBarUtils.hasNavigationBar(context) ? NavigationBarUtils.getNavigationBarHeight(context) : 0;
    }
}
