/*
 * Shows a paged list of gifts for the user whose id arrives in the user_id extra. Page 0 loads on
 * open and on pull-to-refresh, and the next page loads whenever the list is scrolled to its end.
 * Each response pairs history rows with a map of sender data. Each row is joined to its sender and
 * added to the items list that the adapter reads. The page and hasMore fields together allow only
 * one next-page request at a time and let a failed page be requested again.
 */
package com.cybemex.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.profile.bean.GiftHistoryBean;
import com.cybemex.profile.bean.GiftHistoryItemBean;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.ToastUtils;

import app.profile.ProfileApi;

import app.achievement.profile.GiftHistoryAdapter;

import profile.binding.GiftHistoryBinding;

/**
 * 礼物明细
 */
public class GiftHistoryActivity extends BaseMvpActivity {

    public GiftHistoryBinding binding;

    public String userId;

    public GiftHistoryAdapter adapter;

    public final List<GiftHistoryItemBean> items = new ArrayList<>();

    public int page;

    /**
     * False until the first response arrives. nextPage clears it before requesting, so repeated
     * bottom-scroll events trigger at most one load. A response sets it again unless it was empty.
     */
    public boolean hasMore;

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GiftHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        userId = getIntent().getStringExtra("user_id");
        // The empty message differs when the viewed user is the signed-in user.
        setEmptyText(TextUtils.equals(userId, GlobalUserState.getGlobalState().getUserId()));
        init();
    }

    public final void setEmptyText(boolean self) {
        binding.giftEmptyView.setText(OnlineStatusFormatter.getLocalizedString(self ? R.string.str_gifts_empty : R.string.str_gifts_empty_ta));
    }

    public final void init() {
        setupRecycler();
        initListener();
        loadHistory(true);
    }

    public final void initListener() {
        binding.backButton.setOnClickListener(view -> finish());
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int offset = recyclerView.computeVerticalScrollOffset();
                int extent = recyclerView.computeVerticalScrollExtent();
                int range = recyclerView.computeVerticalScrollRange();
                // True when the visible bottom reaches the end of the content; for example, offset
                // 900 plus extent 600 meets range 1500.
                if (offset + extent >= range) {
                    nextPage();
                }
            }
        });
    }

    public final void nextPage() {
        if (hasMore) {
            hasMore = false;
            loadHistory(false);
        }
    }

    public final void setupRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GiftHistoryAdapter(this, items);
        binding.recyclerView.setAdapter(adapter);
    }

    public final void loadHistory(boolean refresh) {
        // The old page number is kept so that a failed request can roll the counter back.
        final int previous = page;
        if (refresh) {
            binding.swipeRefresh.setRefreshing(true);
            page = 0;
        } else {
            page += 1;
        }
        ProfileApi.getGiftHistory(userId, page, (bean, error) -> runOnUi(() -> {
            hasMore = true;
            binding.swipeRefresh.setRefreshing(false);
            if (error == null) {
                // An empty or incomplete response ends paging. On a refresh it also leaves the
                // earlier items in place, since the list is cleared only when rows arrive.
                if (bean != null && bean.histories != null && bean.histories.size() > 0 && bean.users != null) {
                    if (refresh) {
                        items.clear();
                    }
                    for (GiftHistoryBean.GiftHistoryItem item : bean.histories) {
                        // Rows are looked up by their from id in the users map, and a row whose
                        // sender is missing is skipped.
                        final GiftHistoryBean.GiftHistoryUserDataItem dataItem = bean.users.get(item.from);
                        if (dataItem != null) {
                            final GiftHistoryItemBean itemBean = new GiftHistoryItemBean(item.type, item.send_count, item.name, item.image, item.time, dataItem.id, dataItem.name, dataItem.image);
                            items.add(itemBean);
                        }
                    }
                } else {
                    hasMore = false;
                }
                updateEmptyState();
            } else {
                // Restores the counter so a later scroll asks for the failed page again.
                page = previous;
                ToastUtils.enqueueIfNotEmpty(error.getMessage());
            }
        }));
    }

    private void onRefresh() {
        loadHistory(true);
    }

    public final void updateEmptyState() {
        // Also stops the refresh spinner, and switches between the empty layout and the list so
        // that exactly one of them shows.
        binding.swipeRefresh.setRefreshing(false);
        binding.giftEmptyLayout.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(items.size() == 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * The id passed here becomes the user_id extra read in onCreate.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, GiftHistoryActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }


}
