/*
 * Grid layout manager whose onMeasure estimates content height by measuring the first item of
 * every row through measureChild and adding those heights. When the sum exceeds the offered height
 * it sets its own size; otherwise it defers to WrapContentGridLayoutManager. childSizeBuffer is
 * reused for every measurement.
 */
package com.cybemex.lib_common.old.tool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class WrapHeightGridLayoutManager extends WrapContentGridLayoutManager {

    public final int spanCount;
    public final int[] childSizeBuffer = new int[2];

    /**
     * spanCount must be positive, because onMeasure steps through the items by it.
     */
    public WrapHeightGridLayoutManager(final Context context, final int spanCount) {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    public final void measureChild(final RecyclerView.Recycler recycler, final int position, final int widthSpec,
                              final int heightSpec, final int[] result) {
        final View child;
        // If the recycler cannot supply the view, the stack trace is printed and result is left
        // untouched, so the caller's buffer still holds its previous values.
        try {
            child = recycler.getViewForPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        super.measureChildWithMargins(child, 0, 0);
        if (child != null) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight() + getDecoratedLeft(child) + getDecoratedRight(child),
                    lp.width);
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom() + getPaddingBottom() + getDecoratedBottom(child),
                    lp.height);
            child.measure(childWidthSpec, childHeightSpec);

            // Width and height include the margins, and the view goes back to the recycler once it
            // has been measured.
            result[0] = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            result[1] = getDecoratedMeasuredHeight(child) + lp.bottomMargin + lp.topMargin;
            recycler.recycleView(child);
        }
    }

    @Override
    public void onMeasure(final RecyclerView.Recycler recycler, final RecyclerView.State state,
                          final int widthSpec, final int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(heightSpec);
        final int parentWidth = View.MeasureSpec.getSize(widthSpec);
        final int parentHeight = View.MeasureSpec.getSize(heightSpec);

        // Sum the height of the first child of each row
        int childHeight = 0;
        // Visits indices 0, spanCount, 2*spanCount and so on: with 7 items and spanCount 3 it
        // measures items 0, 3 and 6, one per row.
        for (int i = 0; i < getItemCount(); i += spanCount) {
            final int wSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            final int hSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            measureChild(recycler, i, wSpec, hSpec, childSizeBuffer);

            childHeight += childSizeBuffer[1];
        }

        // The mode read from heightSpec decides the height: EXACTLY keeps parentHeight, and any
        // other mode uses the summed height, while the width is parentWidth.
        if (childHeight > parentHeight) {
            setMeasuredDimension(parentWidth, widthMode == View.MeasureSpec.EXACTLY ? parentHeight : childHeight);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
