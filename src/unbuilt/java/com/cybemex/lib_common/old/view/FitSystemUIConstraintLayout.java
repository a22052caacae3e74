/*
 * Lets a ConstraintLayout skip the left, top and right system-window insets when
 * WindowInsetsHelper asks for it, while recording the original values in systemInsets. Only the
 * bottom inset then reaches the default handling.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import window.WindowInsetsHelper;

public class FitSystemUIConstraintLayout extends ConstraintLayout {
    public final int[] systemInsets = new int[4];

    public FitSystemUIConstraintLayout(Context context) {
        super(context);
    }

    public FitSystemUIConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemUIConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean fitSystemWindows(Rect insets) {
        // Indexes 0 to 2 hold left, top and right before they are zeroed; index 3 is not written
        // here and keeps its initial 0.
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
