/*
 * Density-independent pixels to pixels for a context's screen, rounded to the nearest pixel.
 */
package com.cybemex.lib_common.old.floatwindow.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
