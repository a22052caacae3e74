/*
 * Turns RecyclerView scroll callbacks into bottom-of-list events for a subclass. onScrolled
 * records the last visible position and the latest dy, and fires onLoadNextPage while scrolling
 * down near the end. onScrollStateChanged then uses those recorded values to report a stop at the
 * very last item. The two callbacks share lastVisiblePosition and scrollDy, so the state logic
 * relies on onScrolled having run first.
 */
package cybemex.project.common.helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.Logger;

public abstract class RecyclerLinearBottomScrollHelper extends RecyclerView.OnScrollListener {

    /**
     * Item count used twice: as the near-end distance that triggers paging, and as the minimum
     * list size for a bottom stop to count.
     */
    private int pageMinSize;
    private int lastVisiblePosition;
    private int scrollDy;

    public RecyclerLinearBottomScrollHelper(int pageMinSize) {
        this.pageMinSize = pageMinSize;
    }

    //滚动结束在底部
    public abstract void onScrollStopAtBottom();

    //加载下页
    public void onLoadNextPage() {
        Logger.log("RecyclerLinearBottomScrollHelper", "onLoadNextPage");
    }

    //用户往一直往下拉
    public void onScrollDownWhenInBottom(){
        Logger.log("RecyclerLinearBottomScrollHelper","onScrollDownWhenInBottom:");
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView.getAdapter() != null) {
            int totalSize = recyclerView.getAdapter().getItemCount();
            // Bottom means the last item is visible, e.g. 20 items with lastVisiblePosition 19;
            // lists with fewer than pageMinSize items never count as bottom.
            boolean toBottom = lastVisiblePosition + 1 == totalSize;
            if (toBottom) {
                if (pageMinSize > totalSize) {
                    toBottom = false;
                }
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (toBottom) {
                    onScrollStopAtBottom();
                }
            }

            if (toBottom) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // scrollDy is still 0 only if no onScrolled came since the previous state
                    // change reset it, so the user dragged at the bottom without the list moving.
                    if (scrollDy == 0) {
                        onScrollDownWhenInBottom();
                    }
                }
            }
            // Reset on every state change so the next IDLE check sees only movement from the
            // current gesture.
            scrollDy = 0;
        }
        Logger.log("RecyclerLinearBottomScrollHelper", "onScrollStateChanged:" + newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Requires a LinearLayoutManager; when it is null the previous lastVisiblePosition is
        // kept.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
        scrollDy = dy;
        Logger.log("RecyclerLinearBottomScrollHelper", "onScrolled:" + dy);
        if (recyclerView.getAdapter() != null) {
            int totalSize = recyclerView.getAdapter().getItemCount();
            // E.g. 20 items, last visible 15, pageMinSize 5: 20-16=4 < 5, so a downward scroll (dy
            // > 0) loads; this repeats on every such callback, so onLoadNextPage may run many
            // times in one gesture.
            boolean toBottom = (totalSize - (lastVisiblePosition + 1)) < pageMinSize;
            if (toBottom) {
                toBottom = scrollDy > 0;
            }
            if (toBottom) {
                onLoadNextPage();
            }
        }
    }
}
