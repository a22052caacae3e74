package com.garteria.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps the grid to its content by measuring every adapter item during onMeasure. Vertical
 * scrolling is turned off.
 */
public class WrappableGridLayoutManager extends GridLayoutManager {
    // Used for measuring child size
    public final int[] childSize = new int[2];

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Measures the item at the given adapter position with the supplied
     * measure specs and stores its size, including margins and item
     * decorations, in the given array.
     *
     * @param recycler recycler for reusing
     * @param position the adapter item to measure
     * @param widthSpec widthSpec of a grid
     * @param heightSpec hightSpec of a grid
     * @param size result array of the items size
     */
    public final void measureChild(RecyclerView.Recycler recycler, int position,
                              int widthSpec, int heightSpec, int[]
                                      size) {

        // This may create or bind a view only so it can be measured. It is handed back to the
        // recycler at the end of this method.
        View child = recycler.getViewForPosition(position);
        if (child != null) {
            // The cast assumes the item's layout params are RecyclerView.LayoutParams.
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            child.measure(childWidthSpec, childHeightSpec);

            size[0] = child.getMeasuredWidth() + p.leftMargin +
                    p.rightMargin;
            size[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;

            // Decoration insets are added so the stored size matches the space the item takes in
            // the grid.
            Rect decorInsets = new Rect();
            calculateItemDecorationsForChild(child, decorInsets);
            size[0] += decorInsets.left;
            size[0] += decorInsets.right;
            size[1] += decorInsets.top;
            size[1] += decorInsets.bottom;

            recycler.recycleView(child);
        }
    }

    /**
     * The actual measuring of a grid. This method calculates the size
     * for each of its items using the supplied specs (measureChild
     * calls). This is done by simply summing their widths / heights.
     *
     * @param recycler recycler used for measurement
     * @param state recycler state
     * @param widthSpec measured grid widthSpec
     * @param heightSpec measured grid heightSpec
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int columnWidth = 0;
        int columnHeight = 0;
        int gridWidth = 0;
        int gridHeight = 0;

        int spanCount = getSpanCount();
        // Every item is measured on each pass, so measuring gets slower as the item count grows.
        for (int i = 0; i < state.getItemCount(); i++) {
            // Both specs are UNSPECIFIED, so each item measures at its wanted size and the grid
            // does not limit it.
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            // A new row (or column, when horizontal) starts every spanCount items. With spanCount
            // 3 and 7 items, the lines are items 0-2, 3-5 and 6.
            if (i % spanCount == 0) {
                columnWidth = childSize[0];
                columnHeight = childSize[1];
            } else {
                // In a vertical grid, a row's widths add up and its height is that of its tallest
                // item. A horizontal grid swaps the two.
                if (getOrientation() == VERTICAL) {
                    columnWidth += childSize[0];
                    columnHeight = Math.max(columnHeight, childSize[1]);
                } else {
                    columnWidth = Math.max(columnWidth, childSize[0]);
                    columnHeight += childSize[1];
                }
            }
            // A line is closed at its last span or at the last item, so a short final line is
            // still counted.
            if (i % spanCount == spanCount - 1 || i == getItemCount() - 1) {
                if (getOrientation() == VERTICAL) {
                    gridWidth = Math.max(gridWidth, columnWidth);
                    gridHeight += columnHeight;
                } else {
                    gridWidth += columnWidth;
                    gridHeight = Math.max(gridHeight, columnHeight);
                }

            }
        }

        /*
         * Set actual measured dimensions
         */
        switch (widthMode) {
            // EXACTLY keeps the parent's size. AT_MOST uses the content size but never more than
            // the limit. UNSPECIFIED uses the content size.
            case View.MeasureSpec.EXACTLY:
                widthSize = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
                widthSize = Math.min(widthSize, gridWidth);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                widthSize = gridWidth;
                break;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                heightSize = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
                heightSize = Math.min(heightSize, gridHeight);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                heightSize = gridHeight;
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    // Vertical scrolling is disabled
    @Override
    public boolean canScrollVertically() {
        // The grid never scrolls vertically, even when its content is taller than the height it
        // gets.
        return false;
    }
}
