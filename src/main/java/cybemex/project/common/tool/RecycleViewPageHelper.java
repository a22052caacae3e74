/*
 * Adds scroll-driven paging to a RecyclerView. The constructor copies page settings from a
 * PageConfig and registers a scroll listener, which calls PageLoader.onLoadMore when the user
 * scrolls down near the end of the list. isLoadingMore blocks further calls until the caller runs
 * loadMoreFinish. The page number moves only through addPage, so after a load the caller runs
 * addPage to reach the next page and loadMoreFinish to allow the next request. refreshPage
 * restarts from startPage through onRefresh, and destroy detaches the listener.
 */
package cybemex.project.common.tool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle.Destroyable;

public class RecycleViewPageHelper implements Destroyable {

    private static final String TAG = "RecycleViewPageHelper";

    /**
     * Cleared by destroy; the listener checks it so it stops acting afterwards.
     */
    private RecyclerView mRecyclerView;

    /**
     * Changed only by addPage, which adds one, and by refreshPage, which sets it back to
     * startPage.
     */
    private int mCurPage = 0;
    private int mPageSize = 0;

    private PageLoader mAction = null;

    private int mLastVisibleItem = 0;

    private RecyclerView.OnScrollListener mScrollListener;

    /**
     * True from the moment onLoadMore is requested until loadMoreFinish is called.
     */
    private boolean isLoadingMore = false;

    private RecyclerView.Adapter mAdapter;

    private final PageConfig mConfig;

    public RecycleViewPageHelper(RecyclerView recyclerView, RecyclerView.Adapter adapter, @NonNull PageConfig config) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        mConfig = config;
        mCurPage = mConfig.startPage;
        mPageSize = mConfig.pageSize;
        mAction = mConfig.action;
        // Registers the listener at once, so recyclerView must be non-null here.
        initView();
    }

    private void initView() {
        @SuppressWarnings("unchecked")
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // After destroy the listener returns here at once.
                if (mRecyclerView == null)
                    return;

                // GridLayoutManager extends LinearLayoutManager, so grid lists also take this
                // branch.
                if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView
                            .getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = mRecyclerView.getLayoutManager()
                            .getItemCount();
                    // Triggers within the last three items: with 20 items, last visible position
                    // 17 qualifies (17 >= 17) and 16 does not. dy > 0 limits it to downward
                    // scrolls, so callbacks with zero delta never trigger.
                    if (lastVisibleItem >= totalItemCount - 3
                            && dy > 0 && mConfig.loadMoreEnabled) {
                        // At most one load is outstanding; further scrolls do nothing until
                        // loadMoreFinish.
                        if (isLoadingMore == false) {
                            isLoadingMore = true;
                            if (mAction != null) {
                                // mCurPage is passed as it is; nothing here advances it.
                                mAction.onLoadMore(mCurPage, mPageSize, mAdapter);
                            }
                        }
                    }
                }

                if (mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) mRecyclerView
                            .getLayoutManager();

                    mLastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                Log.i(TAG, "onScrollStateChanged: " + recyclerView.getHeight());
            }
        };
        mRecyclerView.addOnScrollListener(listener);
        mScrollListener = listener;
    }

    public void refreshPage() {
        // A refresh restarts at the configured startPage. It does not reset
        // isLoadingMore.
        mCurPage = mConfig.startPage;
        if (mAction != null) {
            mAction.onRefresh(mCurPage, mPageSize, mAdapter);
        }
    }

    public void loadMoreFinish() {
        // Must run after each load ends, whatever its result, or no further onLoadMore calls are
        // made.
        isLoadingMore = false;
    }

    public void addPage() {
        // Moves to the next page so the following onLoadMore asks for it.
        mCurPage++;
    }

    /**
     * This removes the scroll listener from the RecyclerView and drops references.
     */
    @Override
    public void destroy() {
        if (mRecyclerView != null && mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = null;
        mAdapter = null;
        mRecyclerView = null;
    }

    /**
     * Receives the page number, page size and adapter on each load-more or refresh.
     */
    public interface PageLoader<AdapterDataType extends RecyclerView.ViewHolder> {
        public void onLoadMore(int page, int pageSize, @NonNull RecyclerView.Adapter<AdapterDataType> adapter);

        public void onRefresh(int page, int pageSize, @NonNull RecyclerView.Adapter<AdapterDataType> adapter);
    }

    /**
     * Holds the paging settings copied from a builder. The helper reads them once in its
     * constructor, except loadMoreEnabled, which the listener reads on every scroll.
     */
    public static class PageConfig {

        /**
         * 是否开启上拉加载
         */
        public boolean loadMoreEnabled = true;

        /**
         * These initializers are always overwritten by the builder's values. A builder with
         * nothing set gives loadMoreEnabled true, pageSize 0 and a null action.
         */
        public int pageSize = 20;

        public int startPage = 0;

        public PageLoader<RecyclerView.ViewHolder> action;

        /**
         * Copies each value through the builder's static accessors.
         */
        public PageConfig(PageConfigBuilder builder) {
            loadMoreEnabled = PageConfigBuilder.isLoadMoreEnabled(builder);
            pageSize = PageConfigBuilder.getPageSize(builder);
            startPage = PageConfigBuilder.getStartPage(builder);
            action = PageConfigBuilder.getAction(builder);
        }

        public static final class PageConfigBuilder {
            public boolean loadMoreEnabled = true;
            public int pageSize;
            public int startPage;
            public PageLoader<RecyclerView.ViewHolder> action;

            public PageConfigBuilder setAction(PageLoader<RecyclerView.ViewHolder> action) {
                this.action = action;
                return this;
            }

            public PageConfigBuilder setLoadMoreEnabled(boolean loadMoreEnabled) {
                this.loadMoreEnabled = loadMoreEnabled;
                return this;
            }

            public PageConfigBuilder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public PageConfigBuilder setStartPage(int startPage) {
                this.startPage = startPage;
                return this;
            }

            public static boolean isLoadMoreEnabled(PageConfigBuilder builder) {
                return builder.loadMoreEnabled;
            }

            public static int getPageSize(PageConfigBuilder builder) {
                return builder.pageSize;
            }

            public static int getStartPage(PageConfigBuilder builder) {
                return builder.startPage;
            }

            public static PageLoader<RecyclerView.ViewHolder> getAction(PageConfigBuilder builder) {
                return builder.action;
            }

            /**
             * Each call makes a new config; primitive values are copied, and the action reference
             * is shared.
             */
            public PageConfig build() {
                return new PageConfig(this);
            }

        }
    }


}
