package com.garteria.view;

/**
 * dp to px (the same numbers as DensityUtils).
 */
public class DisplayUtils {

    public static int dpToPx(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
