/*
 * A RelativeLayout that, when WindowInsetsHelper says to draw behind system bars, records the
 * left, top and right insets in systemInsets and clears them before default handling.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import insets.WindowInsetsHelper;

import androidx.annotation.NonNull;

public class FitSystemUIRelativeLayout extends RelativeLayout {
    public FitSystemUIRelativeLayout(Context context) {
        super(context);
    }

    public final int[] systemInsets = new int[4];

    @Override
    public final boolean fitSystemWindows(@NonNull Rect insets) {
        // Clearing these sides means super adds no padding for them; the bottom inset is still
        // applied by super.
        if (WindowInsetsHelper.shouldDrawBehindSystemBars()) {
            // Remember the left, top and right insets, then let the content extend under them
            systemInsets[0] = insets.left;
            systemInsets[1] = insets.top;
            systemInsets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    public FitSystemUIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemUIRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
