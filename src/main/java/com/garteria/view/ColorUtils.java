/*
 * Builds a copy of a packed ARGB color with a new alpha from 0 to 255, keeping red, green and
 * blue; any other alpha throws.
 */
package com.garteria.view;

import android.graphics.Color;

public class ColorUtils {
    /**
     * Set a color's alpha component from 0 - 255
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("The alpha should be 0 - 255.");
        }

        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
