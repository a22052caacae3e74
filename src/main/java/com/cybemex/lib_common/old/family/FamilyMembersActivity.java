/*
 * Shows a paged, pull-to-refresh list of one family's members, fetched from "/group/members/{id}"
 * twenty at a time and drawn by FamilyMembersAdapter. The intent supplies the family id and a list
 * mode: 0 comes from launchMembers and 1 from launchMembersManage, and only mode 0 can show the
 * approval notice icon. RecycleViewPageHelper drives paging through onLoadMore and onRefresh2,
 * which both turn a page number into a skip offset for loadMembers. Its callbacks move to the UI
 * thread and end in applyResult, failRequest or finishRequest, and each of these unlocks the
 * screen. Bus events registered under requestTag either remove a member row or close the screen.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.activity.LockAbleActivity;
import com.cybemex.lib_common.old.family.adapter.FamilyMembersAdapter;
import com.cybemex.lib_common.old.family.model.FamilyMembersApiResult;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import com.cybemex.lib_common.old.utils.LineDividerDecoration;
import com.cybemex.lib_common.old.utils.RecycleViewPageHelper;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_datasource.GlobalUserState;
import com.safedk.android.utils.Logger;

import app.SafeRunner;
import app.event.Lifecycle2;
import app.game2.RequestCallback;
import app.game2.RequestTask;
import app.model3.LabelHolders;
import app.toolkit.RxToolKit;
import app.util4.JsonUtils;

public class FamilyMembersActivity extends LockAbleActivity implements SwipeRefreshLayout.OnRefreshListener, RecycleViewPageHelper.OnPageListener {

    public RecyclerView recyclerView;
    public FamilyMembersAdapter adapter;
    public RequestTask request;
    /**
     * Name under which all four bus subscriptions are registered and which finish and onDestroy
     * post; it is derived from this instance's hashCode.
     */
    public final String requestTag = this.hashCode() + "123";
    public SwipeRefreshLayout refreshLayout;
    public RecycleViewPageHelper pageHelper;
    /**
     * Used for the helper config and, through this field, for both the skip offset and the limit
     * parameter; the pageSize argument that the paging callbacks receive is not used.
     */
    public final int pageSize = 20;

    public LinearLayout headerLayout;
    public ImageView backView, actionView;
    public TextView titleView;

    /**
     * initData overwrites this with the intent extra, which is null when the extra is missing;
     * loadMembers treats null or empty as nothing to load.
     */
    public String familyId = "";
    /**
     * 0 is the plain member list and 1 the manage view; updateNoticeIcon acts only in mode 0.
     */
    public int listMode = 0;

    /**
     * Sent as the sort query parameter on every request.
     */
    public final String sortOrder = "online";


    /**
     * Opens the screen in mode 0; launchMembersManage below differs only by passing mode 1.
     */
    public static void launchMembers(Context context, String familyId) {
        Intent intent = new Intent(context, FamilyMembersActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        intent.putExtra("FAMILY_MEMBERS_INTENT", 0);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    public static void launchMembersManage(Context context, String familyId) {
        Intent intent = new Intent(context, FamilyMembersActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        intent.putExtra("FAMILY_MEMBERS_INTENT", 1);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because the adapter and the header visibility are
        // built from familyId and listMode.
        initData();
        setContentView(R.layout.layout_activity_family_members);
        initView();
        // Locking and the first load wait until the decor view has run. The lock is released by
        // applyResult, failRequest, finishRequest, or loadMembers when familyId is empty.
        postToDecorView(() -> {
            this.addTouchRect(titleView);
            this.lock();
            loadFirstPage();
        });
        initListener();
    }

    public final void initData() {
        familyId = getIntent().getStringExtra("FAMILY_ID");
        // When the extra is absent the current value 0 is kept.
        listMode = getIntent().getIntExtra("FAMILY_MEMBERS_INTENT", listMode);
    }

    public final void initListener() {
        // All four subscriptions share requestTag, so a single postTag call covers them. A Caption
        // event passes its text to adapter.remove, and the other three events close the screen.
        RxToolKit.createFromName(requestTag, LabelHolders.Caption.class)
                .action((it) -> {
                    onMemberRemovedEvent(it);
                }).register();
        RxToolKit.createFromName(requestTag, LabelHolders.Title.class)
                .action((it) -> {
                    onDismissEvent(it);
                }).register();
        RxToolKit.createFromName(requestTag, LabelHolders.EmptySix.class)
                .action((it) -> {
                    onQuitEvent(it);
                }).register();
        RxToolKit.createFromName(requestTag, Lifecycle2.OpenState.class)
                .action((it) -> {
                    onCloseEvent(it);
                }).register();
    }

    public final void initView() {
        backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        actionView = findViewById(R.id.iv_action);
        backView.setOnClickListener(this::onBackClicked);
        recyclerView = findViewById(R.id.id_family_members_detail_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Hairline divider: 0.5 dp is converted to pixels and drawn in light grey.
        recyclerView.addItemDecoration(new LineDividerDecoration(this, 0, DensityUtils.dpToPx(0.5f), Color.parseColor("#EDEDED")));
        adapter = new FamilyMembersAdapter(familyId, listMode);
        adapter.setMyFamily(FamilyMemo.IsMyFamily(familyId));
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.id_family_members_swipe_layout);
        refreshLayout.setColorSchemeResources(R.color.color_loading_first, R.color.color_loading_second, R.color.color_loading_third);
        refreshLayout.setOnRefreshListener(this);
        // Start page 0 makes the first helper-driven load use skip 0, which applyResult treats as
        // a replace rather than an append.
        RecycleViewPageHelper.PageConfig pageConfig = new RecycleViewPageHelper.PageConfig.PageConfigBuilder()
                .setLoadMoreEnabled(true)
                .setPageSize(pageSize)
                .setStartPage(0)
                .setListener(this)
                .build();
        pageHelper = new RecycleViewPageHelper(recyclerView, adapter, pageConfig);
        headerLayout = findViewById(R.id.ll_top_header);
        // The top header is hidden when the listed family is the user's own, as recorded in
        // FamilyMemo.
        if (FamilyMemo.IsMyFamily(familyId)) {
            headerLayout.setVisibility(View.GONE);
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        if (pageHelper != null) {
            pageHelper.refreshPage();
        }
        // stopRefreshing is scheduled with 30 * 1000 = 30,000 ms, so a request still running by
        // then is cancelled and the spinner hidden.
        runOnUiThreadSafely(() -> {
            stopRefreshing();
        }, 30 * 1000L);
    }

    @Override
    public void onLoadMore(int page, int pageSize, RecyclerView.Adapter adapter) {
        // Converts the page index into a skip offset: page 2 with a field pageSize of 20 requests
        // skip=40&limit=20.
        loadMembers(familyId, page * this.pageSize, sortOrder, adapter);
    }

    @Override
    public void finish() {
        super.finish();
        // After the base finish, the tag is posted, the page helper released, an executing request
        // cancelled and the adapter destroyed.
        RxToolKit.postTag(requestTag);
        if (pageHelper != null) {
            pageHelper.destroy();
        }
        if (request != null && request.isExecuting()) {
            request.cancel();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void onDestroy() {
        // Also releases the subscriptions when the activity is destroyed without finish().
        RxToolKit.postTag(requestTag);
        super.onDestroy();
    }

    private void stopRefreshing() {
        if (request != null && request.isExecuting()) {
            request.cancel();
        }
        refreshLayout.setRefreshing(false);
    }

    public final void loadFirstPage() {
        loadMembers(familyId, 0, sortOrder, adapter);
    }

    public final void loadMembers(String family, int page, String order, final RecyclerView.Adapter adapter) {
        // Only one request is held at a time: a running one is cancelled and dropped before a new
        // one replaces it, so a refresh aborts a pending load-more and vice versa.
        if (request != null && request.isExecuting()) {
            request.cancel();
            request = null;
        }
        // Checks the familyId field, not the family argument; an empty id releases the lock taken
        // in onCreate and sends nothing.
        if (TextUtils.isEmpty(familyId)) {
            unlock();
            return;
        }
        // page is already a skip offset here, so the second page builds
        // "/group/members/<id>?skip=20&limit=20&sort=online".
        String url = "/group/members/" + family + "?skip=" + page + "&limit=" + pageSize + "&sort=" + order;
        request = RequestTask.builder().url(url)
                .isGet(true)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String body) {
                        // The body is parsed inside the callback before the switch to the UI
                        // thread; the captured page value later decides between replacing and
                        // appending.
                        FamilyMembersApiResult result = JsonUtils.getGson().fromJson(body, FamilyMembersApiResult.class);
                        runOnUiThreadSafely(() -> {
                            applyResult(adapter, page, result);
                        });
                    }

                    @Override
                    public void onFailed(int code, final String errors) {
                        runOnUiThreadSafely(() -> {
                            failRequest(errors);
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        runOnUiThreadSafely(() -> {
                            finishRequest();
                        });

                    }
                }).build();
        request.execute();
    }

    private void finishRequest() {
        // Used for exceptions: shows the generic network-error toast, then resets the spinner, the
        // load-more state and the lock, the same cleanup as failRequest.
        ToastRunnables.createNetworkErrorRunnable().run();
        refreshLayout.setRefreshing(false);
        pageHelper.loadMoreFinish();
        unlock();
    }

    private void failRequest(String errors) {
        // Used when the server reports a failure: the toast shows its error text.
        ToastRunnables.createErrorRunnable(errors).run();
        refreshLayout.setRefreshing(false);
        pageHelper.loadMoreFinish();
        unlock();
    }


    private void applyResult(RecyclerView.Adapter adapter, int page, FamilyMembersApiResult result) {
        // The cast holds because the page helper was built with this activity's
        // FamilyMembersAdapter.
        FamilyMembersAdapter familyAdapter = (FamilyMembersAdapter) adapter;
        // Skip 0 means a first load or a refresh, so the list is cleared and replaced; later pages
        // are appended and the helper's load-more state is ended.
        if (page == 0) {
            familyAdapter.clear();
            familyAdapter.updateData(result.datas);
        } else {
            familyAdapter.add(result.datas);
            pageHelper.loadMoreFinish();
        }
        // The helper's page counter advances after every success, refreshes included.
        pageHelper.addPage();
        refreshLayout.setRefreshing(false);
        handleApiResult(result);
        unlock();
    }

    public final void handleApiResult(final FamilyMembersApiResult result) {
        // The icon update runs through SafeRunner.runSafely.
        SafeRunner.runSafely(() -> {
            updateNoticeIcon(result);
        });
    }

    private void updateNoticeIcon(FamilyMembersApiResult result) {
        // Only mode 0 with a non-null require_count changes the icon: a count of 3 shows the
        // red-marked icon and 0 the plain one. In both cases the icon opens the approval list and
        // its label becomes visible.
        if (listMode == 0) {
            if (result.require_count != null) {
                if (result.require_count > 0) {
                    actionView.setImageResource(R.mipmap.ico_family_members_notice_with_red);
                } else {
                    actionView.setImageResource(R.mipmap.ico_family_members_notice);
                }
                actionView.setOnClickListener(approveClickListener);
                findViewById(R.id.iv_action_word).setVisibility(View.VISIBLE);
            }
        }
    }

    /*-------------------处理事件------------------------*/

    private void onMemberRemovedEvent(LabelHolders.Caption it) {
        // Removal is posted to the UI thread before the adapter is touched.
        runOnUiThreadSafely(() -> {
            onMemberRemoved(it);
        });
    }

    private void onMemberRemoved(LabelHolders.Caption it) {
        if (adapter != null) {
            adapter.remove(it.getText());
        }
    }

    private void onDismissEvent(LabelHolders.Title it) {
        // Title, EmptySix and OpenState events each just close the screen.
        finish();
    }

    private void onQuitEvent(LabelHolders.EmptySix it) {
        finish();
    }

    private void onCloseEvent(Lifecycle2.OpenState it) {
        finish();
    }


    public final View.OnClickListener approveClickListener = (v) -> {
        onApproveClicked(v);
    };

    private void onApproveClicked(View v) {
        FamilyApproveListActivity.Launch(this);
    }

    /**
     * Static helpers that take the activity as an argument; the three onLoad helpers below only
     * release the lock.
     */
    public static SwipeRefreshLayout getRefreshLayout(FamilyMembersActivity send){return send.refreshLayout;}

    public static RecycleViewPageHelper getPageHelper(FamilyMembersActivity send){return send.pageHelper;}

    public static void onLoadSucceeded(FamilyMembersActivity send){send.unlock();}

    public static void onLoadFailed(FamilyMembersActivity send){send.unlock();}

    public static void handleApiResult(FamilyMembersActivity send, FamilyMembersApiResult result){send.handleApiResult(result);}

    public static void onLoadFinished(FamilyMembersActivity send){send.unlock();}

    @Override
    public void onRefresh2(int page, int pageSize, RecyclerView.Adapter adapter) {
        // Same page-to-offset conversion as onLoadMore, requested by the helper's refreshPage
        // path.
        loadMembers(familyId, page * this.pageSize, sortOrder, adapter);
    }

    /**
     * Logs the call and then starts the activity; a null intent is ignored.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
