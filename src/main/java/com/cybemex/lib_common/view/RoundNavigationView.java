package com.cybemex.lib_common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Page dots under a pager: one round dot per page, the current page's dot opaque and the others
 * faded. Its size is the row of dots, so a row of 0 pages takes no room.
 */
public class RoundNavigationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private final int dotGap;
    private int itemCount;
    private int currentItem;
    private Drawable selectedDot;
    private Drawable normalDot;

    public RoundNavigationView(Context context) {
        this(context, null);
    }

    public RoundNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = Math.round(6 * density);
        dotGap = Math.round(6 * density);
    }

    public void setItemCount(int count) {
        itemCount = Math.max(0, count);
        if (currentItem >= itemCount) {
            currentItem = Math.max(0, itemCount - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= itemCount) {
            return;
        }
        currentItem = position;
        invalidate();
    }

    /** Draws each dot with these drawables (the current page's, the others') instead of plain circles. */
    public void setIndicatorDrawables(int selectedRes, int normalRes) {
        selectedDot = ContextCompat.getDrawable(getContext(), selectedRes);
        normalDot = ContextCompat.getDrawable(getContext(), normalRes);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = itemCount == 0 ? 0 : itemCount * dotSize + (itemCount - 1) * dotGap;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemCount == 0 ? 0 : dotSize + getPaddingTop() + getPaddingBottom(),
                        heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dotSize / 2f;
        int rowWidth = itemCount * dotSize + Math.max(0, itemCount - 1) * dotGap;
        float x = (getWidth() - rowWidth) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < itemCount; i++) {
            Drawable dot = i == currentItem ? selectedDot : normalDot;
            if (dot != null) {
                dot.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
                dot.draw(canvas);
            } else {
                paint.setColor(i == currentItem ? Color.WHITE : 0x66FFFFFF);
                canvas.drawCircle(x, y, radius, paint);
            }
            x += dotSize + dotGap;
        }
    }
}
