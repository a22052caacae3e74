/*
 * Pages a RecyclerView: a scroll listener asks the configured OnPageListener for the next page
 * when a downward scroll brings the last visible item within three positions of the end.
 * isLoadingMore blocks further requests until the caller calls loadMoreFinish. The page number
 * moves only when the caller calls addPage, so a failed load can be retried with the same page.
 * refreshPage resets to the start page and asks for a refresh, and destroy detaches the listener.
 */
package com.cybemex.lib_common.old.utils;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle.Destroyable;

public class RecycleViewPageHelper implements Destroyable {

    private RecyclerView mRecyclerView = null;
    private RecyclerView.Adapter mAdapter = null;

    private static final String TAG = "RecycleViewPageHelper";

    /**
     * mCurPage starts at the config's startPage and mPageSize is copied once; refreshPage rereads
     * startPage from mConfig.
     */
    private int mCurPage = 0, mPageSize = 0;

    private OnPageListener mAction = null;

    private int mLastVisibleItem = 0;

    private RecyclerView.OnScrollListener mScrollListener;

    private boolean isLoadingMore = false;

    private final PageConfig mConfig;

    public RecycleViewPageHelper(RecyclerView recyclerView,
                                 RecyclerView.Adapter adapter,
                                 PageConfig mConfig) {
        // The view and the config are both dereferenced here and in initView, so neither may be
        // null.
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        this.mConfig = mConfig;
        mCurPage = mConfig.startPage;
        mPageSize = mConfig.pageSize;
        mAction = mConfig.listener;
        initView();
    }

    private void initView() {

        mRecyclerView.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i(TAG, "onScrollStateChanged: " + recyclerView.getHeight());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // destroy removes this listener and nulls the view, so late callbacks stop here.
                if (mRecyclerView == null) {
                    return;
                }

                // GridLayoutManager extends LinearLayoutManager, so grids pass this branch as well
                // as the one below.
                if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    //查找最后一条数据
                    int lastVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    //判断最后一条数据离列表大小两个事位置
                    if (lastVisibleItemPosition >= mRecyclerView.getLayoutManager().getItemCount() - 3) {
                        // With 20 items, a last visible position of 17 meets 20 - 3 and triggers.
                        // dy > 0 limits this to downward scrolls, and the flag stays set until
                        // loadMoreFinish, so repeated scroll events make one request. An empty
                        // list gives position -1, which also meets 0 - 3.
                        if (dy > 0 && !isLoadingMore && mConfig.loadMoreEnabled) {
                            isLoadingMore = true;
                            if (mAction != null) {
                                mAction.onLoadMore(mCurPage, mPageSize, mAdapter);
                            }
                        }
                    }


                }

                if (mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {

                    //查找最后一条数据
                    GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    mLastVisibleItem = lastVisibleItemPosition;

                }
            }
        });
    }

    /**
     * Callers advance the page after a successful load; the next onLoadMore receives the new
     * number.
     */
    public void addPage() {
        mCurPage++;
    }

    /**
     * Resets to the configured startPage.
     */
    public void refreshPage() {
        // isLoadingMore is left as is, so a load still in flight keeps blocking new ones until
        // loadMoreFinish.
        mCurPage = mConfig.startPage;
        if (mAction != null) {
            mAction.onRefresh2(mCurPage, mPageSize, mAdapter);
        }
    }

    public void loadMoreFinish() {
        isLoadingMore = false;
    }

    @Override
    public void destroy() {
        // The null check lets a second destroy pass harmlessly. mAction and mConfig stay set, so a
        // later refreshPage still calls the listener, with a null adapter.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mAdapter = null;
        mRecyclerView = null;
    }

    public interface OnPageListener<AdapterDataType extends RecyclerView.ViewHolder> {
        void onLoadMore(int page, int pageSize, RecyclerView.Adapter<AdapterDataType> adapter);

        void onRefresh2(int page, int pageSize, RecyclerView.Adapter<AdapterDataType> adapter);
    }

    public static class PageConfig {

        public int startPage = 0;
        public boolean loadMoreEnabled = true;
        public int pageSize = 20;
        public OnPageListener listener;

        /**
         * Every field is taken from the builder, so the defaults declared above are overwritten: a
         * builder without setPageSize gives pageSize 0, not 20, and startPage 0.
         */
        public PageConfig(PageConfigBuilder b) {
            this.loadMoreEnabled = PageConfigBuilder.isLoadMoreEnabled(b);
            this.pageSize = PageConfigBuilder.getPageSize(b);
            this.startPage = PageConfigBuilder.getStartPage(b);
            this.listener = PageConfigBuilder.getListener(b);
        }


        public static final class PageConfigBuilder {
            /**
             * Load more is on unless turned off; the other builder fields start at 0 or null.
             */
            public boolean loadMoreEnabled = true;

            public int startPage;

            public int pageSize;

            public OnPageListener listener;

            public static boolean isLoadMoreEnabled(PageConfigBuilder builder) {
                return builder.loadMoreEnabled;
            }

            public PageConfigBuilder setLoadMoreEnabled(boolean loadMoreEnabled) {
                this.loadMoreEnabled = loadMoreEnabled;
                return this;
            }

            public static int getStartPage(PageConfigBuilder builder) {
                return builder.startPage;
            }

            public PageConfigBuilder setStartPage(int startPage) {
                this.startPage = startPage;
                return this;
            }

            public static int getPageSize(PageConfigBuilder builder) {
                return builder.pageSize;
            }

            public PageConfigBuilder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public static OnPageListener getListener(PageConfigBuilder builder) {
                return builder.listener;
            }

            public PageConfigBuilder setListener(OnPageListener listener) {
                this.listener = listener;
                return this;
            }

            public PageConfig build() {
                return new PageConfig(this);
            }
        }
    }

}
