/*
 * Shows a family's member list in a paged, pull-to-refresh RecyclerView and keeps it current from
 * network responses and bus events. The intent supplies the family id, a mode and a click-block
 * flag. After the first draw, the screen locks input and fetches the first 30 members sorted by
 * "online"; every response path (success, failure, transport error) unlocks it again. Paging and
 * refresh both go through requestMembers, which keeps at most one RequestTask running and hands
 * results to the FamilyMembersAdapter. A separate family-info call fills the member count line,
 * and events from two buses reload the list, drop a removed member, or close the screen.
 */
package com.cybemex.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.toolkit.RxToolKit;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.RequestTask;
import com.norvenex.transport.RequestTaskCallBack;
import com.cybemex.family.adapter.FamilyMembersAdapter;

import cybemex.project.common.activity.LockAbleActivity;
import cybemex.project.common.event.ActivityEvent;
import cybemex.project.common.family.FamilyMemo;
import cybemex.project.common.family.model.FamilyInfoApiResult;
import cybemex.project.common.family.model.FamilyMembersApiResult;
import cybemex.project.common.manager.FamilyManager;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.tool.RecycleViewPageHelper;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.view.TitleView;

import org.greenrobot.eventbus.Subscribe;

import events.FamilyEvents;

public class FamilyMembersActivity extends LockAbleActivity implements SwipeRefreshLayout.OnRefreshListener, RecycleViewPageHelper.PageLoadListener {

    private String familyId = "";
    /**
     * Default used when the intent has no mode extra; APPROVE_INTENT is the only mode in which the
     * title bar shows the approval notice.
     */
    private int membersMode = MemberState.APPROVE_INTENT;
    private TitleView titleView;
    private RecyclerView recyclerView;
    private FamilyMembersAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private RecycleViewPageHelper pageHelper;
    private RequestTask requestTask;
    private View weekSortView;
    private View sumSortView;
    private TextView memberCountText;

    /**
     * Fixed at 30 and used for both the request limit and the skip arithmetic, independent of the
     * page size the helper passes back.
     */
    private final int pageSize = Config.PAGE_SIZE;
    /**
     * Always "online" because it is final; the week and sum headers only call adapter methods and
     * never change this query parameter.
     */
    private final String sortOrder = SortState.ONLINE;
    /**
     * Read from the intent before initView, because the adapter is built with it; when true, the
     * approval list cannot be opened and the title notice is never updated.
     */
    private boolean clickBlocked = false;
    /**
     * Per-instance key (the instance hash followed by "456") that groups the toolkit EventBus
     * subscriptions so finish can drop them all in one call.
     */
    private String eventKey = this.hashCode() + "456";

    private View.OnClickListener approveClickListener = (v) -> {
        onApproveClicked(v);
    };

    /**
     * Opens the list in MEMBERS_INTENT mode without a click-block extra, so clickBlocked reads
     * back as false and the approval notice is never drawn.
     */
    public static void startMembersView(Context context, String familyId) {
        Intent intent = new Intent(context, FamilyMembersActivity.class);
        intent.putExtra(MemberState.FAMILY_ID, familyId);
        intent.putExtra(MemberState.FAMILY_MEMBERS_INTENT, MemberState.MEMBERS_INTENT);
        context.startActivity(intent);
    }

    /**
     * Opens the list in APPROVE_INTENT mode; the caller's flag decides whether the approval notice
     * and its click are disabled.
     */
    public static void startMembersViewBlocked(Context context, String familyId, boolean clickBlocked) {
        Intent intent = new Intent(context, FamilyMembersActivity.class);
        intent.putExtra(MemberState.FAMILY_ID, familyId);
        intent.putExtra(MemberState.FAMILY_MEMBERS_INTENT, MemberState.APPROVE_INTENT);
        intent.putExtra(MemberState.FAMILY_CLICK_BLOCK, clickBlocked);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode and id are read first and clickBlocked before initView, since the adapter
        // constructor takes all three; any exception here is only printed, and the greenrobot
        // registration below still runs.
        try {
            initData();
            setContentView(R.layout.layout_activity_family_members);
            this.clickBlocked = getIntent().getBooleanExtra(MemberState.FAMILY_CLICK_BLOCK, false);
            initWindow();
            initView();
            // Deferred until the first draw: the title view's area is added as an unlock region,
            // all other input is locked, and the first page is requested; each request outcome
            // later calls requestAllUnLock.
            executeActivityDrawFinish(() -> {
                FamilyMembersActivity.this.addUnLockViewRect(titleView);
                FamilyMembersActivity.this.requestAllLock();
                FamilyMembersActivity.this.loadMembers();
            });
            initListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered outside the try block so refresh events arrive even if setup threw; balanced
        // by the unregister in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxToolKit.release(eventKey);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads from skip 0 only when the family is the user's own; for other families the event is
     * ignored.
     */
    @Subscribe
    public void onEvent(FamilyEvents.FamilyRefreshEvent refreshEvent) {
        if (FamilyMemo.IsMyFamily(familyId)) {
            loadMembers();
        }
    }

    /**
     * Refresh is delegated to the helper, whose listener is this activity; a 30-second timer
     * independently cancels any still-running request and hides the spinner in case no callback
     * arrives.
     */
    @Override
    public void onRefresh() {
        if (pageHelper != null) {
            pageHelper.refreshPage();
        }
        runOnUiThreadSafely(() -> {
            this.cancelRefresh();
        }, 30000L);
    }

    /**
     * Converts a page index into an item offset with this activity's page size, ignoring the
     * helper's pageSize argument: page 2 gives skip 2 * 30 = 60.
     */
    @Override
    public void onLoadPage(int currentPageSize, int pageSize, RecyclerView.Adapter adapter) {
        requestMembers(familyId, currentPageSize * this.pageSize, this.sortOrder, adapter);
    }

    /**
     * When defaultPage is the configured start page 0, skip is 0 and handleMembersResult clears
     * and replaces the list.
     */
    @Override
    public void onRefreshPage(int defaultPage, int pageSize, RecyclerView.Adapter adapter) {
        this.requestMembers(familyId, defaultPage * this.pageSize, this.sortOrder, adapter);
    }


    /**
     * Teardown happens here rather than in onDestroy: toolkit bus subscriptions under eventKey,
     * the page helper, any in-flight request and the adapter are released as soon as finish is
     * called.
     */
    @Override
    public void finish() {
        super.finish();
        RxToolKit.release(eventKey);
        if (pageHelper != null) {
            pageHelper.destroy();
        }
        if (requestTask != null && requestTask.isExecuting()) {
            requestTask.cancel();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    private void initData() {

        this.familyId = getIntent().getStringExtra(MemberState.FAMILY_ID);
        this.membersMode = getIntent().getIntExtra(MemberState.FAMILY_MEMBERS_INTENT, this.membersMode);
    }

    private void initView() {

        titleView = findViewById(R.id.id_family_members_title);
        titleView.setActionBack((v) -> {
            onBackClicked((v));
        });
        titleView.setContainerBackground(R.color.color_00000000);
        titleView.setTitle(R.string.string_family_info_members_text);
        recyclerView = findViewById(R.id.id_family_members_detail_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new FamilyMembersAdapter(familyId, membersMode, clickBlocked);
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.id_family_members_swipe_layout);
        refreshLayout.setOnRefreshListener(this);

        RecycleViewPageHelper.Config config = new RecycleViewPageHelper.Config.Builder()
                .setLoadMore(true)
                .setPageSize(pageSize)
                .setStartPage(0)
                .setListener(this).build();
        pageHelper = new RecycleViewPageHelper(recyclerView, adapter, config);

        weekSortView = findViewById(R.id.textView19);
        sumSortView = findViewById(R.id.textView20);
        ImageView weekImageView = findViewById(R.id.liv_19);
        ImageView sumImageView = findViewById(R.id.liv_20);
        memberCountText = findViewById(R.id.textView16);

        // Sort headers appear only for the user's own family; their click listeners are attached
        // either way.
        if (FamilyMemo.IsMyFamily(familyId) == false) {
            weekSortView.setVisibility(View.GONE);
            sumSortView.setVisibility(View.GONE);
        } else {
            weekSortView.setVisibility(View.VISIBLE);
            sumSortView.setVisibility(View.VISIBLE);
        }

        // Each header gets both arrow images so it can reset the other header's arrow to neutral
        // before toggling its own.
        weekSortView.setOnClickListener((v) -> {
            onWeekSortClicked(sumImageView, weekImageView, v);
        });
        sumSortView.setOnClickListener((v) -> {
            onSumSortClicked(weekImageView, sumImageView, v);
        });

        // Runs once during view setup, separately from member paging; its result only affects the
        // count text.
        this.loadFamilyInfo();
    }

    /**
     * Draws behind a transparent status bar and reveals the layout's status_bar view in its place;
     * failures are printed and the default window is kept.
     */
    private void initWindow() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            findViewById(R.id.status_bar).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All four subscriptions share eventKey, so the single RxToolKit.release in finish removes
     * them together; group-finished, member-finished and go-to-square events all close the screen.
     */
    private void initListener() {
        RxToolKit.build(eventKey, FamilyEvents.MemberRemoved.class).action(this::onMemberRemoved).register();
        RxToolKit.build(eventKey, FamilyEvents.GroupFinished.class).action(this::finishOnGroupEvent).register();
        RxToolKit.build(eventKey, FamilyEvents.MemberFinished.class).action(this::finishOnMemberEvent).register();
        RxToolKit.build(eventKey, ActivityEvent.GotoSquareEvent.class).action(this::onGotoSquare).register();
    }

    private void onGotoSquare(ActivityEvent.GotoSquareEvent event) {
        finish();
    }

    private void onMemberRemoved(FamilyEvents.MemberRemoved event) {
        // Removal is posted to the UI thread because it changes the adapter.
        runOnUiThreadSafely(() -> {
            FamilyMembersActivity.this.removeMember(event);
        });
    }

    private void removeMember(FamilyEvents.MemberRemoved event) {
        if (adapter != null) {
            adapter.remove(event.getMemberId());
        }
    }

    private void finishOnGroupEvent(FamilyEvents.GroupFinished event) {
        finish();
    }

    private void finishOnMemberEvent(FamilyEvents.MemberFinished event) {
        finish();
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Direction flags are kept per header and not reset when the other header is used, so
     * returning to a header continues from its last direction.
     */
    private boolean weekSortUp = false;
    private boolean sumSortUp = false;

    /**
     * The first click on the week header sets it ascending with the up arrow, the next descending,
     * alternating; the sum arrow is set to neutral every time.
     */
    private void onWeekSortClicked(ImageView sumImageView, ImageView weekImageView, View v) {
        sumImageView.setImageResource(R.drawable.ic_family_sort);
        if (weekSortUp) {
            weekSortUp = false;
            weekImageView.setImageResource(R.drawable.ic_family_sort_fall);
            adapter.setWeekFall();
        } else {
            weekSortUp = true;
            weekImageView.setImageResource(R.drawable.ic_family_sort_up);
            adapter.setWeekUp();
        }
    }

    /**
     * Mirror of onWeekSortClicked for the sum header: it neutralises the week arrow and alternates
     * sumSortUp, starting with up.
     */
    private void onSumSortClicked(ImageView weekImageView, ImageView sumImageView, View v) {
        weekImageView.setImageResource(R.drawable.ic_family_sort);
        if (sumSortUp) {
            sumSortUp = false;
            sumImageView.setImageResource(R.drawable.ic_family_sort_fall);
            adapter.setSumFall();
        } else {
            sumSortUp = true;
            sumImageView.setImageResource(R.drawable.ic_family_sort_up);
            adapter.setSumUp();
        }
    }

    /**
     * Reached only from the title bar's right icon set in updateRightNotice; when clickBlocked is
     * true the approval list is never opened.
     */
    private void onApproveClicked(View v) {
        if (clickBlocked) return;
        FamilyApproveListActivity.Launch(this);
    }


    /**
     * Always restarts from offset 0, which makes handleMembersResult clear the adapter first.
     */
    private void loadMembers() {
        requestMembers(familyId, 0, this.sortOrder, adapter);
    }

    private void loadFamilyInfo() {
        FamilyManager.getFamilyInfo(familyId, (result, e) -> {
            this.onFamilyInfoLoaded(result, e);
        });
    }

    /**
     * Hops to the UI thread before showMemberCount touches any view.
     */
    private void onFamilyInfoLoaded(FamilyInfoApiResult result, Exception e) {
        runOnUiThreadSafely(() -> {
            showMemberCount(e, result);
        });
    }

    /**
     * An error shows the exception message as a toast; a null result or a member_count of 0 or
     * less leaves the text as it was. Otherwise, for example, 12 and 50 are formatted into
     * string_family_members.
     */
    private void showMemberCount(Exception e, FamilyInfoApiResult result) {
        if (e != null) {
            ToastUtils.show(e.getMessage());
        } else {
            if (result == null) return;
            int member_count = result.group.member_count;
            int max_members = result.group.max_members;
            if (member_count <= 0) return;
            String content = MessageUtils.getString(R.string.string_family_members, member_count, max_members);
            memberCountText.setText(content);
        }
    }

    /**
     * Any running task is cancelled first so only the newest request can deliver results; the
     * empty-id check uses the field and comes after that cancel. Example: id f1 and skip 30 build
     * /group/members/f1?skip=30&limit=30&sort=online, sent as a GET with the global user token.
     */
    private void requestMembers(String familyId, int skip, String sortOrder, RecyclerView.Adapter adapter) {
        if (requestTask != null && requestTask.isExecuting()) {
            requestTask.cancel();
            requestTask = null;
        }
        if (TextUtils.isEmpty(this.familyId)) return;

        String url = "/group/members/" + familyId + "?skip=" + skip + "&limit=" + pageSize + "&sort=" + sortOrder;
        requestTask = RequestTask.create()
                .request(url)
                .isGet(true)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new RequestTaskCallBack() {
                    @Override
                    public void onError(Exception e) {
                        runOnUiThreadSafely(() -> {
                            onNetworkUnavailable();
                        });
                    }

                    @Override
                    public void onFailed(int error, String message) {
                        runOnUiThreadSafely(() -> {
                            onRequestFailed(message);
                        });
                    }

                    @Override
                    public void onSuccess(String result) {

                        // JSON is parsed on the callback thread; only the adapter and view work is
                        // posted to the UI thread.
                        FamilyMembersApiResult apiResult = GsonUtils.getGson().fromJson(result, FamilyMembersApiResult.class);
                        runOnUiThreadSafely(() -> {
                            handleMembersResult(adapter, skip, apiResult);
                        });
                    }

                    // Skip 0 replaces the list; any other skip appends and ends the helper's
                    // load-more state. The page count is then advanced, the spinner stopped and
                    // the screen unlocked.
                    private void handleMembersResult(RecyclerView.Adapter a, int skip, FamilyMembersApiResult result) {
                        FamilyMembersAdapter adapter = (FamilyMembersAdapter) a;
                        if (adapter != null) {
                            if (skip == 0) {
                                adapter.clear();
                                adapter.updateData(result.datas);
                            } else {
                                adapter.add(result.datas);
                                pageHelper.loadMoreFinish();
                            }
                        }
                        pageHelper.addPage();
                        refreshLayout.setRefreshing(false);
                        if (clickBlocked == false) {
                            updateRightNotice(result);
                        }
                        requestAllUnLock();
                    }

                    // Server-side failure: shows the returned message and resets the spinner, the
                    // load-more state and the lock.
                    private void onRequestFailed(String message) {
                        ToastUtils.show(message);
                        refreshLayout.setRefreshing(false);
                        pageHelper.loadMoreFinish();
                        FamilyMembersActivity.this.requestAllUnLock();
                    }

                    // Transport error: same resets as onRequestFailed, but with a generic
                    // network-unavailable message.
                    private void onNetworkUnavailable() {
                        ToastUtils.show(MessageUtils.getString(com.R.string.network_is_unavailable));
                        refreshLayout.setRefreshing(false);
                        pageHelper.loadMoreFinish();
                        requestAllUnLock();
                    }
                }).build();
        requestTask.execute();
    }

    /**
     * Page size shared by the request limit, the skip arithmetic and the helper config.
     */
    private static class Config {
        private static final int PAGE_SIZE = 30;
    }

    /**
     * Intent extra keys, plus the two mode values read in initData.
     */
    private static class MemberState {
        public static final String FAMILY_ID = "FAMILY_ID";
        public static final String FAMILY_MEMBERS_INTENT = "FAMILY_MEMBERS_INTENT";
        public static final String FAMILY_CLICK_BLOCK = "FAMILY_CLICK_BLOCK";
        public static final int APPROVE_INTENT = 0;
        public static final int MEMBERS_INTENT = 1;
    }

    private static class SortState {
        public static final String ONLINE = "online";
    }

    /**
     * Runs 30 s after a pull-to-refresh; if the request has already finished, only the spinner is
     * hidden.
     */
    private void cancelRefresh() {

        if (requestTask != null && requestTask.isExecuting()) {
            requestTask.cancel();
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * Applies only in APPROVE_INTENT mode. A null require_count leaves the title's right side
     * untouched; a positive count shows the red icon and zero or less the plain one, and both open
     * the approval list.
     */
    private void updateRightNotice(FamilyMembersApiResult result) {
        try {
            if (membersMode != MemberState.APPROVE_INTENT) return;
            if (result.require_count != null) {
                if (result.require_count > 0) {
                    titleView.initRight(R.mipmap.ico_family_members_notice_with_red, approveClickListener);
                } else {
                    titleView.initRight(R.mipmap.ico_family_members_notice, approveClickListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
