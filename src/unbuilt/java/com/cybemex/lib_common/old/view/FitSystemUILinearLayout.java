/*
 * Does the same inset handling for a LinearLayout: when WindowInsetsHelper asks for it, the left,
 * top and right values are saved to systemInsets and cleared, leaving only the bottom for the
 * default handling.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import window.WindowInsetsHelper;

public class FitSystemUILinearLayout extends LinearLayout {
    public final int[] systemInsets = new int[4];

    public FitSystemUILinearLayout(Context context) {
        super(context);
    }

    public FitSystemUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemUILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean fitSystemWindows(Rect insets) {
        // Because the Rect is changed in place before super runs, the layout pads only for the
        // bottom inset; index 3 of systemInsets stays 0.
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
