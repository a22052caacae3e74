package com.cybemex.lib_tools.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garteria.view.DensityUtils;

/**
 * Dialog windows: a transparent background and a width of 320dp (85% of a narrower screen),
 * full-screen (immersive) dialogs, and the system bars of screens.
 */
public class WindowUtils {

    public static void setupDialogWindow(Window window) {
        if (window == null) {
            return;
        }
        int limit = DensityUtils.dp2px(320f);
        int screen = DensityUtils.getScreenWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = screen > limit ? limit : (int) (screen * 0.85f);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void initWindow(Window window) {
        setupDialogWindow(window);
    }

    public static void applyWindowStyle(Window window) {
        setupDialogWindow(window);
    }

    /** A dialog over the whole screen with the system bars hidden until swiped in. */
    public static void setImmersive(Window window) {
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void setupWindow(Window window) {
        SystemBarUtils.setupWindow(window);
    }

    public static void setStatusBarMode(Activity activity, boolean dark) {
        SystemBarUtils.setStatusBarMode(activity, dark);
    }
}
