/*
 * Records and then zeroes the left, top and right system insets of a FrameLayout when
 * WindowInsetsHelper says they should be cleared, so the frame pads itself for the bottom inset
 * alone.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import window.WindowInsetsHelper;

public class FitSystemUIFrameLayout extends FrameLayout {
    public final int[] systemInsets = new int[4];

    public FitSystemUIFrameLayout(Context context) {
        super(context);
    }

    public FitSystemUIFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemUIFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean fitSystemWindows(Rect insets) {
        // The insets are zeroed before super runs, so the default fitting sees 0 on these three
        // sides; systemInsets[3] is not written here.
        if (WindowInsetsHelper.shouldClearSystemInsets()) {
            systemInsets[0] = insets.left;
            systemInsets[1] = insets.top;
            systemInsets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

}
