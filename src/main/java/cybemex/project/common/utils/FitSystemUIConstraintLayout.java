/*
 * A ConstraintLayout that, while WindowInsetsHelper.isFitSystemUIEnabled() returns true, records
 * the left, top and right system insets in mInsets. It zeroes those three before the default
 * handling, so only the bottom inset reaches it.
 */
package cybemex.project.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import window.WindowInsetsHelper;

public class FitSystemUIConstraintLayout extends ConstraintLayout {

    /**
     * Index 0 holds left, 1 top and 2 right. Slot 3 stays 0, and the values are kept until the
     * next call.
     */
    private final int[] mInsets = new int[4];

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
        if (WindowInsetsHelper.isFitSystemUIEnabled()) {
            // keep the left, top and right insets and stop them from padding this layout
            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
