/*
 * Shows the user's block list in a paged RecyclerView with pull-to-refresh and load-on-scroll, and
 * lets each row be unblocked. fetchPage asks the server for page currentPage of pageSize rows and
 * tags the request with a sequence number. On the UI thread it passes only the newest response to
 * onPageLoaded, which clears the list on page 0, appends rows, and decides whether more pages
 * exist. hasMorePages also acts as a lock: nextPage clears it before fetching, so repeated scroll
 * events don't request the next page twice. Unblocking goes through the adapter's remove callback,
 * and on success the row is dropped locally.
 */
package com.cybemex.gamewolfenglish.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServerApi;
import app.binding2.BlackListBinding;
import app.toolkit.ToastUtils;

import com.cybemex.gamewolfenglish.bean.BlackListBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.component.BaseActivity;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity implements BlackListAdapter.OnRemoveListener {

    public int currentPage = 0;

    public final int pageSize = 10;

    /**
     * The adapter is given this same list, so every change here must be followed by a notify call.
     */
    public final List<UserBean> users = new ArrayList<>();

    public BlackListBinding binding;
    /**
     * False until the first page returns, so scroll events before then fetch nothing.
     */
    public boolean hasMorePages;
    public BlackListAdapter adapter;
    /**
     * Counts page requests so that only the latest one's result is applied.
     */
    private int requestSeq = 0;

    public static void launch(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        safeStartActivity(context, intent);
    }

    public final void initData() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackListAdapter(this, users);
        adapter.setRemoveListener(this);
        binding.recyclerView.setAdapter(adapter);

    }

    /**
     * Pull-to-refresh path; the new request's higher sequence number makes any result still in
     * flight be ignored.
     */
    private void reloadFromFirstPage() {
        currentPage = 0;
        fetchPage();
    }

    public final void nextPage() {
        if (hasMorePages) {
            hasMorePages = false;
            // Example: at page 2, reaching the bottom moves to page 3; if that request fails,
            // onPageLoaded steps back to 2.
            currentPage++;
            fetchPage();
        }
    }

    public final void initListener() {
        binding.backImage.setOnClickListener(v -> finish());
        binding.swipeRefresh.setOnRefreshListener(this::reloadFromFirstPage);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom is reached when the visible extent plus the scroll offset covers the
                // full scroll range.
                if ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange()) {
                    nextPage();
                }
            }
        });
    }


    private void onRemoveCallback(UserBean user, String rsp, Exception e) {
        // Moves the result onto the UI thread before the list and adapter are touched.
        runOnUi(() -> onUnblockResult(e, user));
    }


    private void onUnblockResult(Exception e, UserBean user) {
        if (e == null) {
            // Removes by equals; because the adapter shares this list, the notify below refreshes
            // the rows.
            users.remove(user);
            adapter.notifyDataSetChanged();
            AppLifecycleDataStore.Companion.getInstance().onUserUnblocked(user.getId());
        } else {
            ToastUtils.showError(e);
        }
    }

    private void onPageLoaded(Exception e, BlackListBean rsp) {
        // Set true before anything else so that a failed request still lets the next scroll retry.
        hasMorePages = true;
        binding.swipeRefresh.setRefreshing(false);
        if (e == null) {
            // A page 0 result replaces the list instead of adding to it, which is how a refresh
            // drops stale rows.
            if (currentPage == 0) {
                users.clear();
                adapter.notifyDataSetChanged();
            }

            if (rsp.users != null && rsp.users.size() > 0) {
                hasMorePages = true;
                users.addAll(rsp.users);
                adapter.notifyDataSetChanged();
            } else {
                // An empty or missing page stops scroll loading; a later response sets the flag
                // again.
                hasMorePages = false;
            }
        } else {
            if (currentPage > 0) {
                currentPage--;
            }
            ToastUtils.showError(e);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BlackListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        // The spinner is turned on by hand for the first load, and onPageLoaded turns it off.
        binding.swipeRefresh.setRefreshing(true);
        fetchPage();
        initListener();
    }

    public final void fetchPage() {
        // The pre-increment gives each request a new number, and a response whose number is no
        // longer the latest is dropped, so a slow older page can't overwrite a refresh.
        final int seq = ++requestSeq;
        ServerApi.fetchBlackList(currentPage, pageSize, (rsp, e) -> runOnUi(() -> {
            if (seq == requestSeq) {
                onPageLoaded(e, rsp);
            }
        }));
        AppLifecycleDataStore.Companion.getInstance().onBlackListRequested();
    }

    @Override
    public void onRemove(UserBean user) {
        ServerApi.removeFromBlockList(user.getId(), (rsp, e) -> onRemoveCallback(user, rsp, e));
    }

    // Logs the call through SafeDK and starts the activity unless the intent is null.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
