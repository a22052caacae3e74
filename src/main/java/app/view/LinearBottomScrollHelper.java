/*
 * Turns RecyclerView scroll events into paging callbacks for a LinearLayoutManager list.
 * onScrolled records the last visible position and the latest dy, and asks for the next page while
 * scrolling down within threshold items of the end. onScrollStateChanged reads that shared state
 * to report the bottom once scrolling stops, then clears the distance.
 */
package app.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toolkit.LogUtils;

public abstract class LinearBottomScrollHelper extends RecyclerView.OnScrollListener {
    public final int threshold;
    public int lastVisiblePosition;
    public int scrollDistance;
    public LinearBottomScrollHelper(int threshold) {
        this.threshold = threshold;
    }

    public abstract void onBottomReached();

    public void onLoadNextPage(){
        LogUtils.error("RecyclerLinearBottomScrollHelper","onLoadNextPage");
    }

    public void onScrollDownWhenInBottom() {
        LogUtils.error("RecyclerLinearBottomScrollHelper","onScrollDownWhenInBottom:");
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView.getAdapter() != null) {
            int itemCount = recyclerView.getAdapter().getItemCount();
            // True only when the last item is visible, for example 20 items with
            // lastVisiblePosition 19. Lists shorter than threshold never trigger the callbacks
            // below.
            boolean isAtBottom = lastVisiblePosition + 1 == itemCount;
            if (isAtBottom && itemCount >= threshold) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onBottomReached();
                }
            }
            // scrollDistance holds only the last dy and is cleared on every state change, so zero
            // here means no nonzero scroll arrived since the previous state change.
            if (isAtBottom && itemCount >= threshold && newState == RecyclerView.SCROLL_STATE_IDLE && scrollDistance == 0) {
                onScrollDownWhenInBottom();
            }
            scrollDistance = 0;
        }
        LogUtils.error("RecyclerLinearBottomScrollHelper","onScrollStateChanged:"+newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Throws ClassCastException if the list uses a layout manager that is not a
        // LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
        scrollDistance = dy; // 设置滚动距离
        LogUtils.error("RecyclerLinearBottomScrollHelper","onScrolled:"+dy);
        boolean isRequestLoadNextPage = false;
        if (recyclerView.getAdapter() != null) {
            // Example: 20 items, lastVisiblePosition 16 and threshold 5 give 20 - 17 = 3 < 5, so a
            // downward scroll (dy > 0) requests the next page; upward scrolls never do.
            isRequestLoadNextPage = recyclerView.getAdapter().getItemCount() - (lastVisiblePosition + 1) < threshold;
            isRequestLoadNextPage = isRequestLoadNextPage && scrollDistance > 0;
        }
        if (isRequestLoadNextPage) {
            onLoadNextPage();
        }
    }
}
