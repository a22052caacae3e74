package cybemex.project.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider line of the given height and colour between the items of a list.
 * HORIZONTAL (0) puts a horizontal line under each item (a list going down); VERTICAL (1) puts a
 * vertical line after each item (a list going across). Without a height and colour the line is
 * 1 px light grey. When skipLast is set, the last item gets no line.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int dividerHeight;
    private final boolean skipLast;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation) {
        this(context, orientation, 1, 0xFFEEEEEE, false);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation, dividerHeight, dividerColor, false);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, boolean skipLast) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        this.skipLast = skipLast;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean hasLine(View view, RecyclerView parent) {
        if (!skipLast) {
            return true;
        }
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasLine(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
