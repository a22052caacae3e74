/*
 * Shows a user's gift history as a paged list that reloads from page zero on swipe-to-refresh and
 * asks for the next page when scrolling stops on the last row. Each request goes to
 * ApiManager.getGiftHistory with the current page. Its reply is routed back to the UI thread,
 * through onRecordsResult and onResult, to applyRecords, which merges items into the records list
 * the adapter shows. The fields page, loadedPage, refreshing, noMoreData, loading and requestSeq
 * together track which page is wanted, which one last succeeded, and whether a reply is still
 * current.
 */
package com.cybemex.lib_common.old.common.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiManager;

import app.exhibition.GiftItem;
import app.toolkit.ToastUtils;
import app.util4.NetworkUtil;

import com.cybemex.lib_common.R;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.GiftHistoryResult;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import com.cybemex.lib_common.old.utils.CommonUtils;
import com.cybemex.lib_common.old.view.TitleView;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.List;

public class ExhibitionsRecordActivity
        extends SafeActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "ExhibitionsRecordActivi";
    public static final int PAGE_SIZE = 10000;

    public String userId;
    /**
     * Page being requested; raised by the scroll listener before a load-more and reset to 0 on
     * create and on refresh.
     */
    public int page = 0;
    /**
     * Last page whose records were applied; page falls back to it when a request fails or the
     * device is offline, so the next scroll retries the same page.
     */
    public int loadedPage = 0;
    public boolean refreshing = false;
    /**
     * Set when a reply carries no usable history; it blocks every further request until onRefresh
     * clears it.
     */
    public boolean noMoreData = false;
    private boolean loading = false;
    private int requestSeq = 0;

    public TitleView titleView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public WrapContentLinearLayoutManager layoutManager;
    public ExhibitionsPresentRecordAdapter adapter;
    public int lastVisiblePosition;

    public final List<GiftItem> records = new ArrayList<>();

    private void onRecordsResult(Exception e, GiftHistoryResult result) {
        // A non-null exception means failure: page rolls back to loadedPage, the refresh spinner
        // stops, and the exception message is queued as a toast.
        if (e == null) {
            onResult(result);
        } else {
            page = loadedPage;
            stopRefreshing();
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    private void postRecordsResult(GiftHistoryResult result, Exception e) {
        runOnUiThreadSafely(() -> ExhibitionsRecordActivity.this.onRecordsResult(e, result));
    }

    public final void initData() {
        // Runs after initView, since refreshLayout must already be found; userId is null if the
        // activity was started without the USER_ID extra.
        userId = getIntent().getStringExtra("USER_ID");
        refreshLayout.setOnRefreshListener(this);
    }

    public final void initView() {
        titleView = findViewById(R.id.exhibitions_title);
        refreshLayout = findViewById(R.id.exhibitions_record_fresh);
        recyclerView = findViewById(R.id.exhibitions_record);
        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isRefreshing()) {
                    return;
                }
                // 停止滑动且已到底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && lastVisiblePosition + 1 == getAdapter().getItemCount()) {
                    // The page is raised first so that requestRecords asks for the following page.
                    nextPage();
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isRefreshing()) {
                    return;
                }
                // Kept current while scrolling so the idle check above can tell whether the bottom
                // was reached; skipped during a refresh.
                lastVisiblePosition = getLayoutManager().findLastVisibleItemPosition();
            }
        });
        adapter = new ExhibitionsPresentRecordAdapter(this);
        adapter.updateRecords(records);
        recyclerView.setAdapter(adapter);
    }

    public final void initTitle() {
        CommonUtils.setActivityStatusBarColor(this, R.color.color_C283FF);
        // The personal title is used only when the shown user id equals the signed-in user's id.
        if (TextUtils.equals(userId, GlobalUserState.getGlobalState().getUserId())) {
            titleView.setTitle(R.string.gifts_exhibitions_title_string_mine);
        } else {
            titleView.setTitle(R.string.gifts_exhibitions_title_string);
        }
        titleView.setActionBack(this::onBackClick);
    }

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, ExhibitionsRecordActivity.class);
        intent.putExtra("USER_ID", userId);
        context.startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitions_records);
        initView();
        initData();
        initTitle();
        page = 0;
        requestRecords();
    }

    private void applyRecords(GiftHistoryResult result) {
        try {
            // A reply with no histories, or without the users map, counts as the end of the data.
            if (result != null && result.histories != null && result.histories.size() > 0 && result.users != null) {
                // Page 0 replaces the list; any later page appends to it.
                if (page == 0) {
                    records.clear();
                }
                for (GiftHistoryResult.GiftHistoryItem item : result.histories) {
                    // Each history entry is joined to its sender through users keyed by item.from;
                    // entries whose sender is missing are skipped.
                    GiftHistoryResult.GiftHistoryUserDataItem user = result.users.get(item.from);
                    // Types EffectsManager supports get the shorter GiftItem form without the
                    // entry's own name and image; other types carry item.name and item.image.
                    if (EffectsManager.SupportThisType(item.type)) {
                        if (user != null) {
                            GiftItem giftItem = new GiftItem(user.name, user.image, item.type, item.time, item.send_count);
                            giftItem.setNote(user.id);
                            records.add(giftItem);
                        }
                    } else {
                        if (user != null) {
                            GiftItem giftItem = new GiftItem(user.name, user.image, item.type, item.name, item.image, item.time, item.send_count);
                            giftItem.setNote(user.id);
                            records.add(giftItem);
                        }
                    }
                }
                adapter.updateRecords(records);
                Log.i(TAG, "onSuccess: updateRecord Finish");
                // Marks this page as the one that succeeded, so later failures roll back to it.
                loadedPage = page;
                if (refreshing) {
                    refreshing = false;
                    refreshLayout.setRefreshing(false);
                    Log.i(TAG, "onSuccess: updateFresh false");
                }
            } else {
                noMoreData = true;
                stopRefreshing();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestRecords() {
        // Once noMoreData is set, nothing is requested. Offline, a toast is shown and the page and
        // refresh state are restored.
        if (!noMoreData) {
            boolean isNetWork = NetworkUtil.isNetworkAvailable(this);
            if (isNetWork) {
                // loading stays true until the newest reply arrives, which keeps the scroll
                // listener from starting a second load-more meanwhile.
                final int requestId = ++requestSeq;
                loading = true;
                ApiManager.getGiftHistory(userId, page, true, (GiftHistoryResult result, Exception e) -> {
                    // Only the reply to the latest request is used; one overtaken by a newer
                    // request, such as a load-more followed by a refresh, is dropped.
                    runOnUiThreadSafely(() -> {
                        if (requestId == requestSeq) {
                            loading = false;
                            postRecordsResult(result, e);
                        }
                    });
                });
            } else {
                page = loadedPage;
                stopRefreshing();
                ToastUtils.enqueueResId(R.string.network_is_unavailable);
            }
        }
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    public void onResult(GiftHistoryResult result) {
        runOnUiThreadSafely(() -> ExhibitionsRecordActivity.this.applyRecords(result));
    }

    public void onError(Exception e) {
        ToastUtils.enqueueIfNotEmpty(e.getMessage());
    }

    public void onErrorCode(int code, String message) {
        ToastUtils.enqueueIfNotEmpty(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        records.clear();
        System.gc();
    }

    private void nextPage() {
        page++;
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh: ");
        refreshing = true;
        noMoreData = false;
        page = 0;
        requestRecords();
    }

    private void loadMore() {
        requestRecords();
    }

    private boolean isRefreshing() {
        return refreshing;
    }

    private void stopRefreshing() {
        if (refreshing) {
            refreshing = false;
            refreshLayout.setRefreshing(false);
        }
    }

    private WrapContentLinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    private ExhibitionsPresentRecordAdapter getAdapter() {
        return adapter;
    }

}
