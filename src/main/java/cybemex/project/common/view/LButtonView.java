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
     * Set by onMeasure when more than six children are visible and cleared when six or fewer are.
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
        View[] children = new View[getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = getChildAt(i);
        }
        removeAllViews();
        setOrientation(VERTICAL);
        ViewGroup viewGroup1 = new LLinearLayout(getContext());
        ViewGroup viewGroup2 = new LLinearLayout(getContext());
        int placed = 0;
        for (View childView : children) {
            // Each child gets square childSize params with the top margin and the end margin.
            LinearLayoutCompat.LayoutParams param = new LinearLayoutCompat.LayoutParams(childSize, childSize);
            param.topMargin = marginTop;
            param.setMarginEnd(marginEnd);
            (placed < lineCount ? viewGroup1 : viewGroup2).addView(childView, param);
            if (childView.getVisibility() != View.GONE) {
                placed++;
            }
        }
        addView(viewGroup1);
        addView(viewGroup2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisiChildCount() <= lineCount) {
            needLayout = false;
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
