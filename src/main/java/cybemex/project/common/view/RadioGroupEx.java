/*
 * Lays out radio buttons in wrapping rows instead of a single line. onMeasure measures the
 * children, sums row widths and heights, and reports the widest row plus padding unless the size
 * mode is EXACTLY. onLayout places children left to right and starts a new row when the next
 * child, its margins and the right padding would pass the view's width. GONE children are skipped
 * in both passes.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class RadioGroupEx extends RadioGroup {

    public RadioGroupEx(Context context) {
        super(context);
    }

    public RadioGroupEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // width is the x cursor, realHeight is the top of the current row, and probablyHeight is
        // the tallest child (with margins) in that row.
        final int childCount = getChildCount();
        int width = getPaddingLeft();
        int probablyHeight = 0;
        int realHeight = getPaddingTop();
        boolean newLine = false;
        int offSetX;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            offSetX = 0;
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            // On wrap, the finished row's height is added to the row top, and the row height
            // restarts from this child.
            if (params.leftMargin + width + child.getMeasuredWidth() + params.rightMargin
                    + getPaddingRight() > r - l) {
                newLine = true;
                width = getPaddingLeft();
                realHeight = realHeight + probablyHeight;
                probablyHeight = getChildAt(i).getMeasuredHeight() + params.topMargin + params.bottomMargin;
            } else {
                newLine = false;
                probablyHeight = Math.max(probablyHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            }
            // A child starting a wrapped row ignores its left margin. With paddingLeft 10,
            // leftMargin 5, width 50 and rightMargin 5, it spans x 10 to 60, and the cursor moves
            // to 65.
            if (newLine) {
                offSetX = -params.leftMargin;
            }
            child.layout(width + params.leftMargin + offSetX, realHeight + params.topMargin,
                    width + params.leftMargin + offSetX + child.getMeasuredWidth(),
                    realHeight + params.topMargin + child.getMeasuredHeight());
            width = width + params.leftMargin + child.getMeasuredWidth() + params.rightMargin;
            if (newLine) {
                width = width - params.leftMargin;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;// 自己统计的 宽度
        int height = 0;// 自己统计的 高度

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);// 建议的 宽度
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);//父控件 建议的 高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);// 建议的 高度

        int lineWidth = 0;// 行宽
        int lineHeight = 0;// 行高

        int cCount = getChildCount();

        // Measures every child that is not GONE, so their measured sizes are ready for the row
        // sums below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            MarginLayoutParams cParams = (MarginLayoutParams) child.getLayoutParams();
            boolean gone = child.getVisibility() == GONE;
            int childWidth = gone ? 0 : child.getMeasuredWidth() + cParams.leftMargin + cParams.rightMargin;
            int childHeight = gone ? 0 : child.getMeasuredHeight() + cParams.topMargin + cParams.bottomMargin;

            // 换行， 累加   高
            if (!gone && lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                width = Math.max(lineWidth, width);
                lineWidth = childWidth;
                height += lineHeight;// 换行的时候 需要追加  已经完成的那一行的高度
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // Closes the last row even when the last child is GONE. With no children the loop does
            // not run, and the size is padding only.
            if (i == cCount - 1) {
                height += lineHeight;
                width = Math.max(lineWidth, width);// 换行时候 最大宽度  可能是 自己本身了 因为已经新起了一行
            }

        }
        // 加上 padding
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // An EXACTLY spec wins over the computed size; AT_MOST and UNSPECIFIED use the wrapped
        // content size.
        setMeasuredDimension(
                (widthMode == MeasureSpec.EXACTLY ? widthSize : width),
                (heightMode == MeasureSpec.EXACTLY ? heightSize : height));
    }

}
