/*
 * Scrolls the list to its last item whenever the view's height changes. The check is posted from
 * onSizeChanged, so it runs after the current layout pass has finished.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class WereWolfRecyclerView extends RecyclerView {

    private static final String LOG_TAG = "WereWolfRecyclerView";

    public WereWolfRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WereWolfRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WereWolfRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int viewWidth, int viewHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(viewWidth, viewHeight, oldWidth, oldHeight);
        // Posting defers the scroll until the new size has taken effect; scrolling inside
        // onSizeChanged would act on a layout still in progress.
        post(() -> scrollIfHeightChanged(viewHeight, oldHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void scrollIfHeightChanged(int viewHeight, int oldHeight) {
        // A change in width alone does not scroll; only a different height does.
        if (viewHeight != oldHeight) {
            scrollToBottom();
        }
    }

    public void scrollToBottom() {
        // Does nothing without an adapter; otherwise it jumps to the last index, item count minus
        // one.
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            scrollToPosition(itemCount - 1);
        }

    }
}
