/*
 * A linear layout of square buttons that changes its measuring once more than six children are
 * visible. onMeasure then computes a square child size that fits six per row and fixes the height
 * to two rows plus a top margin. It also sets needLayout so that onLayout takes its custom path.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_tools.view.LLinearLayout;

public class LButtonView extends LLinearLayout {

    private final int lineCount = 6;
    private int childSize = 0;
    private int marginTop = ScreenUtils.dpToPxRounded(4);
    private int marginEnd = ScreenUtils.dpToPxRounded(4);
    /**
     * Set by onMeasure when more than six children are visible; nothing shown resets it.
     */
    private boolean needLayout = false;

    public LButtonView(@NonNull Context context) {
        super(context);
    }

    public LButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getVisiChildCount() {
        int count = getChildCount();
        int visiCount = 0;
        for (int index = 0; index < count; index++) {
            if (getChildAt(index).getVisibility() != View.GONE) {
                visiCount++;
            }
        }
        return visiCount;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Up to six visible children use the normal linear layout.
        if (!needLayout) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        removeAllViews();
        setOrientation(VERTICAL);
        ViewGroup viewGroup1 = new LLinearLayout(getContext());
        for (int i = 0; i < 6; i++) {
            View childView = getChildAt(i);
            // Each child gets square childSize params with the top margin and the end margin.
            LinearLayoutCompat.LayoutParams param = new LinearLayoutCompat.LayoutParams(childSize, childSize);
            param.topMargin = marginTop;
            param.setMarginEnd(marginEnd);
            viewGroup1.addView(childView, param);
        }
        addView(viewGroup1);

        View childView = getChildAt(6);
        LinearLayoutCompat.LayoutParams param = new LinearLayoutCompat.LayoutParams(childSize, childSize);
        param.topMargin = marginTop;
        param.setMarginEnd(marginEnd);
        addView(childView, param);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisiChildCount() <= lineCount) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needLayout = true;
        // Six columns share the width left after padding and five end margins. With a width of
        // 360, no padding and marginEnd of 4, that is (360 - 20) / 6 = 56, and the height becomes
        // 56 * 2 + marginTop.
        int w = (MeasureSpec.getSize(widthMeasureSpec) - (getPaddingStart() + getPaddingEnd()) - marginEnd * (lineCount - 1)) / lineCount;
        childSize = w;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(w * 2 + marginTop, MeasureSpec.EXACTLY));
    }
}
