package com.cybemex.lib_common.old.floatwindow.util;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device helpers for the float window and the screens: hiding the soft keyboard, and rating the
 * device's performance for effects (GlobalUserState.setPerformance: 1 low, 2 middle, 3 high).
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * Hides the soft keyboard that the window holding view has open; does nothing without a
     * view or window.
     */
    public static void hideInputKeyboard(View view) {
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 1 for a low-RAM device or one with less than 2 GB of memory, 3 for 4 GB or more with at
     * least 4 cores, else 2.
     */
    public static int getDevicePerformance(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 2;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        long gb = 1024L * 1024L * 1024L;
        if (am.isLowRamDevice() || (info.totalMem > 0 && info.totalMem < 2 * gb)) {
            return 1;
        }
        if (info.totalMem >= 4 * gb && Runtime.getRuntime().availableProcessors() >= 4) {
            return 3;
        }
        return 2;
    }
}
