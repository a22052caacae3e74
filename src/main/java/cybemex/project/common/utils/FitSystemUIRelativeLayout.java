/*
 * Behaves as a standard RelativeLayout, except that when
 * WindowInsetsHelper.shouldFitSystemWindows() returns true the left, top and right system-window
 * insets are saved and zeroed before the default fitSystemWindows runs, so only the bottom inset
 * reaches it.
 */
package cybemex.project.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ui.WindowInsetsHelper;

import androidx.annotation.NonNull;

public class FitSystemUIRelativeLayout extends RelativeLayout {

    private final int[] mInsets = new int[4];

    public FitSystemUIRelativeLayout(Context context) {
        super(context);
    }

    public FitSystemUIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemUIRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Final, so no subclass can bypass the zeroing; the Rect passed in is edited directly, so any
     * caller holding it sees left, top and right set to 0 afterwards.
     */
    @Override
    public final boolean fitSystemWindows(@NonNull Rect insets) {
        if (WindowInsetsHelper.shouldFitSystemWindows()) {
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
