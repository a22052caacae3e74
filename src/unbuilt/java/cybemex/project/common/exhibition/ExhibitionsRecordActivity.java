/*
 * Shows a paged, pull-to-refresh list of gift records for the user whose id arrives in the
 * "USER_ID" extra. onCreate wires the views, reads the id, sets the title and requests page 0. The
 * scroll listener asks for the next page when scrolling stops on the last row, and a swipe refresh
 * starts again from page 0. Each response goes through onRequestCallback, which moves to the UI
 * thread and picks success or error. onRecordsLoaded then joins each history with its sender into
 * the shared records list that the adapter shows. The refreshing and noMoreData flags decide
 * whether further loads may start.
 */
package cybemex.project.common.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sytarex.support.NetworkUtils;

import com.R;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.model.GiftHistoryResult;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.view.TitleView;

public class ExhibitionsRecordActivity extends SafeActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "ExhibitionsRecordActivi";
    private static final int MAX_RECORDS = 10000;
    private TitleView titleView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recordList;
    private String userId;
    private WrapContentLinearLayoutManager layoutManager;
    private ExhibitionsPresentRecordAdapter adapter;
    /**
     * Number of the page being requested; it is advanced before the request goes out, and
     * onRecordsLoaded treats page 0 as "replace the list" rather than "append".
     */
    private int page = 0;
    /**
     * Copied from page only after a non-empty response has been merged.
     */
    private int loadedPage = 0;
    /**
     * Written by onScrolled and read when scrolling becomes idle to tell whether the last row is
     * on screen.
     */
    private int lastVisiblePosition ;
    private boolean refreshing = false;
    /**
     * Set once a response brings no usable histories; requestRecords does nothing while it is
     * true, until onRefresh clears it.
     */
    private boolean noMoreData =false;
    /**
     * The one list handed to the adapter: page 0 clears it, and later pages add to its end.
     */
    private List<GiftRecordItem> records = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitions_records);
        initView();
        // Order matters: initData registers the listener on refreshLayout, which initView looks
        // up, and initTitle compares the userId that initData reads.
        initData();
        initTitle();
        page = 0;
        requestRecords();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list that the adapter also holds.
        records.clear();
        System.gc();
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    private void onBackClick(View v) {
        finish();
    }


    private void onRecordsLoaded(GiftHistoryResult result) {

        try {
            // A null result, null or empty histories, or a missing users map all count as the end
            // of the data.
            if (result != null && result.histories != null && result.histories.size() > 0 && result.users != null) {

                if (page == 0) {
                    records.clear();
                }

                for (GiftHistoryResult.GiftHistoryItem item : result.histories) {
                    // Histories are joined to senders by using item.from as the key into users,
                    // and a history with no matching sender is skipped, so a page can add fewer
                    // rows than it returned.
                    GiftHistoryResult.GiftHistoryUserDataItem user = result.users.get(item.from);
                    if (user != null) {
                        GiftRecordItem record = new GiftRecordItem(user.name, user.image, item.type, item.name, item.image, item.time, item.send_count);
                        record.setUserId(user.id);
                        records.add(record);
                    }
                }

                adapter.setRecords(records);
                loadedPage = page;
                // The spinner is stopped in both branches, so an empty refresh result also ends
                // the refresh animation.
                if(refreshing) {
                    refreshing = false;
                    refreshLayout.setRefreshing(false);
                }
            } else {
                noMoreData = true;
                if(refreshing) {
                    refreshing = false;
                    refreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        userId = getIntent().getStringExtra("USER_ID");
        refreshLayout.setOnRefreshListener(this);
    }


    private void initTitle() {
        Utils.setWindowStatusBarColor(this, R.color.color_C283FF);
        if (TextUtils.equals(userId, GlobalUserState.getGlobalState().getUserId())) {
            titleView.setTitle(R.string.gifts_exhibitions_title_string_mine);
        } else {
            titleView.setTitle(R.string.gifts_exhibitions_title_string);
        }
        titleView.setActionBack(v -> onBackClick(v));

    }


    private void initView() {
        titleView = (TitleView) findViewById(R.ViewIds.exhibitions_title);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.ViewIds.exhibitions_record_fresh);
        recordList = (RecyclerView) findViewById(R.ViewIds.exhibitions_record);
        layoutManager = new WrapContentLinearLayoutManager(this);
        recordList.setLayoutManager(layoutManager);
        recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // During a refresh, scroll events neither trigger loads nor update
                // lastVisiblePosition.
                if(refreshing) {
                    return;
                }
                // load the next page once scrolling stops on the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() ) {
                    // For example, with 20 rows and lastVisiblePosition 19, 19 + 1 == 20, so page
                    // goes from 0 to 1 and the next page is requested.
                    page++;
                    requestRecords();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(refreshing) {
                    return;
                }
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        adapter = new ExhibitionsPresentRecordAdapter(this);
        adapter.setRecords(records);
        recordList.setAdapter(adapter);
    }


    public static void start(Context context, String userId) {
        Intent t = new Intent(context, ExhibitionsRecordActivity.class);
        t.putExtra("USER_ID", userId);
        context.startActivity(t);
    }

    private void requestRecords() {
        // Once noMoreData is set, no request is sent, no matter what page is.
        if(!noMoreData) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                final int requestedPage = page;
                ApiRequestManager.requestGiftHistory(userId, page, true, (r, e) -> {
                    runOnUiThreadSafely(() -> {
                        // A later page answering after a refresh reset page to 0 is dropped, so it
                        // does not replace the list; pages in flight together still all append.
                        if (requestedPage == 0 || page != 0) {
                            onRequestCallback(r, e);
                        }
                    });
                });
            } else {
                page = loadedPage;
                if (refreshing) {
                    refreshing = false;
                    refreshLayout.setRefreshing(false);
                }
                ToastUtils.showToast(R.string.network_is_unavailable);
            }
        }
    }

    private void onRequestResult(Exception e,GiftHistoryResult r){
        if (e == null) {
            onRequestSuccess(r);
        } else {
            onRequestError(e);
        }
    }


    private void onRequestCallback(GiftHistoryResult r, Exception e) {
        // Results pass through runOnUiThreadSafely before they touch the views or the shared
        // records list.
        runOnUiThreadSafely(()->{
            onRequestResult(e,r);
        });
    }

    public void onRequestError(Exception e) {
        page = loadedPage;
        if (refreshing) {
            refreshing = false;
            refreshLayout.setRefreshing(false);
        }
        ToastUtils.showToast(e.getMessage());
    }

    public void onRequestFailed(int resultCode, String resultMessage) {
        ToastUtils.showToast(resultMessage);
    }

    public void onRequestSuccess(GiftHistoryResult result) {
        runOnUiThreadSafely(()->{
            onRecordsLoaded(result);
        });
    }


    @Override
    public void onRefresh() {
        // Clearing noMoreData lets requestRecords send again, and page 0 makes onRecordsLoaded
        // replace the list instead of appending to it.
        refreshing = true;
        noMoreData = false;
        page = 0;
        requestRecords();
    }
}
