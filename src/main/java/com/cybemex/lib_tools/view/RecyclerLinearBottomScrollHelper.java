/*
 * A scroll listener for a RecyclerView with a LinearLayoutManager that turns scrolling near the
 * end into callbacks. onScrolled records the last visible position and the latest dy.
 * onScrollStateChanged reads both to decide whether the list came to rest on its final item.
 * Subclasses must implement onReachBottom and may override loadNextPage and onScrollDownAtBottom,
 * which only log by default.
 */
package com.cybemex.lib_tools.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.Logger;

/**
 * 某些情况下 需要当 RecyclerView滑动到底部时 触发相关的操作
 * <p>
 * 比如 上拉加载更多。
 * 比如，在消息滚动到底部时 消息自动展示。
 */

public abstract class RecyclerLinearBottomScrollHelper extends RecyclerView.OnScrollListener {
    //滚动时记录的最后一个可视元素的位置
    private int lastVisiblePosition;

    /**
     * The vertical delta from the latest onScrolled. Every state change resets it to 0, so it is
     * nonzero only if scrolling happened since the previous state change.
     */
    private int lastDy;

    /**
     * Used in two ways: as the minimum item count before reaching the end counts, and as the
     * number of unseen items below which the next page is requested.
     */
    private final int threshold;


    /**
     * @param threshold 触发的数据临界值
     */
    public RecyclerLinearBottomScrollHelper(int threshold) {
        this.threshold = threshold;
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        Logger.log("RecyclerLinearBottomScrollHelper", "onLoadNextPage");
    }

    /**
     * 滚动到底部时  向下滚 回调
     */
    public void onScrollDownAtBottom() {
        Logger.log("RecyclerLinearBottomScrollHelper", "onScrollDownWhenInBottom:");
    }

    /**
     * 停止滚动且已到达底部时回调
     */
    public abstract void onReachBottom();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView.getAdapter() != null) {
            // For example, 20 items with threshold 10 and lastVisiblePosition 19 make isEnd true.
            // With only 8 items isEnd stays false, even at the last row.
            int count = recyclerView.getAdapter().getItemCount();
            //可视区域的最后一个item，如果==adapter 最后一个，则表示已经划到最底下了
            boolean isEnd = lastVisiblePosition + 1 == count && count >= threshold;

            //状态为停止滚动，且已到底。
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isEnd) {
                this.onReachBottom();
            }

            //状态为停止滚动，且已到底。dy==0?dy的由 onscrolled 设置 在滚动结束之后 没有新的dy回调是 lastdy仍不变。可以先置0
            if (isEnd && newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastDy == 0) {
                this.onScrollDownAtBottom();
            }
            lastDy = 0;
        }
        Logger.log("RecyclerLinearBottomScrollHelper", "onScrollStateChanged:" + newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager; any
        // other manager throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
        this.lastDy = dy;
        Logger.log("RecyclerLinearBottomScrollHelper", "onScrolled:" + dy);

        // Requests a page only when scrolling down with fewer than threshold items after the last
        // visible one. For example, 30 items, last visible position 26 and threshold 5 leave 3
        // items, so loadNextPage runs. It runs again on every such scroll event.
        if (recyclerView.getAdapter() == null
                || ((recyclerView.getAdapter().getItemCount() - (lastVisiblePosition + 1)) >= threshold
                || lastDy <= 0)) {
            return;
        }
        loadNextPage();
    }


}
