/*
 * Scroll listener that turns RecyclerView scroll events into bottom-of-list callbacks. onScrolled
 * records the last visible position and latest dy and asks for the next page while scrolling down
 * near the end; onScrollStateChanged reads those values when scrolling stops. The threshold is
 * both the distance from the end that triggers paging and the minimum item count for the
 * stop-at-bottom callbacks.
 */
package app.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toolkit.LogUtils;

public abstract class RecyclerLinearBottomScrollHelper extends RecyclerView.OnScrollListener {

    public final int threshold;
    public int lastVisiblePosition;
    public int scrollDy;

    public RecyclerLinearBottomScrollHelper(int threshold) {
        this.threshold = threshold;
    }

    public abstract void onScrollStopAtBottom();

    public void onLoadNextPage() {
        LogUtils.error("RecyclerLinearBottomScrollHelper", "onLoadNextPage");
    }

    public void onScrollDownWhenInBottom() {
        LogUtils.error("RecyclerLinearBottomScrollHelper", "onScrollDownWhenInBottom:");
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView.getAdapter() != null) {
            int total = recyclerView.getAdapter().getItemCount();
            boolean isBottom = ((lastVisiblePosition + 1) == total && total >= threshold);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isBottom) {
                onScrollStopAtBottom();
            }

            // scrollDy is reset on every state change, so it is still 0 at idle only if no
            // onScrolled arrived since the previous state change, such as a drag that moved
            // nothing.
            if (isBottom && newState == RecyclerView.SCROLL_STATE_IDLE && scrollDy == 0) {
                onScrollDownWhenInBottom();
            }

            scrollDy = 0;
        }
        LogUtils.error("RecyclerLinearBottomScrollHelper", "onScrollStateChanged:" + newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A layout manager that is not a LinearLayoutManager throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
        scrollDy = dy;
        LogUtils.error("RecyclerLinearBottomScrollHelper", "onScrolled:" + dy);
        if (recyclerView.getAdapter() != null) {
            int total = recyclerView.getAdapter().getItemCount();
            // Example: 20 items, threshold 5 and last visible 16 leave 3 below, fewer than 5, so a
            // downward scroll loads the next page.
            int number = total - (lastVisiblePosition + 1);
            boolean isBottom = (number < threshold);
            boolean isScroll = (scrollDy > 0);
            if (isBottom && isScroll) {
                onLoadNextPage();
            }
        }
    }

}
