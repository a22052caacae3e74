/*
 * Adds equal gaps between the cells of a grid RecyclerView by splitting the spacing across each
 * item's left and right offsets according to its column. The column is the adapter position modulo
 * spanCount, so the offsets line up only when every item fills one span.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration{

    // item的列数
    public int spanCount;
    // item间距 单位是px
    public int spacing;
    // 是否包含边界
    // true:例如：2列，第一列左边和第二列右边包含边界，中间不含边界
    //     false: 2列第一列左边和第二列右边不含边界
    public boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    // 获取item偏移
    // 设置左右偏移和上方偏移，包含边界时还设置下方偏移
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position

        int column = position % spanCount; // item column

        if (includeEdge) {
            // With edges, spanCount 3 and spacing 30 give left/right pairs of 30/10, 20/20 and
            // 10/30, so neighbouring offsets sum to 30 and both outer edges get 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, the same values give 0/20, 10/10 and 20/0, so gaps between columns
            // stay 30 and the outer edges get none. Only rows after the first get a top offset.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
