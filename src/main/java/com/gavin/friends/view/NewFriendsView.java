/*
 * Shows a paged list of incoming friend requests and a horizontal strip of recommended users, and
 * lets the user accept or refuse requests one at a time or in batches. loadFriends asks the
 * presenter's model for a page; the result comes back through the contract callback, is wrapped in
 * postTask, and is merged by bindFriendsBean into the friends list that NewFriendAdapter draws.
 * The mode string decides which toolbar controls show and is passed to the adapter, whose
 * selection comes back through onSelectionChanged and is sent in one FriendApi call. TextFlag
 * events from EventBus keep the list in step with outcomes decided elsewhere.
 */
package com.gavin.friends.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.friends.FriendsApplication;
import com.gavin.friends.R;
import com.gavin.friends.bean.NewFriend;
import com.gavin.friends.bean.NewFriendListResponse;
import com.gavin.friends.bean.NewFriendResponse;
import com.gavin.friends.bean.NewFriendsBean;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.StringListener;
import com.cybemex.lib_common.bean.HomeFriendsBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.dialog.MorePopupWindow;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.safedk.android.utils.Logger;

import confirm.DeleteConfirmListener;

import contract.NewFriendsContract;

import databinding.NewFriendsBinding;

import app.session.TextFlag;

import friendapi.FriendApi;

import gameaction.EnterCallback;
import gameaction.GameActionLauncher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import home.friends.MeetFriendAdapter;

import app.friends.ui.NewFriendAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presentation.NewFriendsPresenter;

import app.toolkit.ToastUtils;

public class NewFriendsView extends BaseView<NewFriendsPresenter, NewFriendsContract.Callback>
        implements NewFriendAdapter.NewFriendListener, StringListener {
    /**
     * Values for mode; the same string goes to the adapter through setActionType, and every
     * comparison uses TextUtils.equals.
     */
    public static final String DEFAULT_TYPE = "default";
    public static final String AGREE_TYPE = "agree_type";
    public static final String CLEAR_TYPE = "clear_type";
    /**
     * Created in initView2; every method that touches views reads it, so none of them may run
     * before initView2.
     */
    public NewFriendsBinding binding;

    // 当前接受的模式：默认模式 通过模式 删除模式
    public String mode = DEFAULT_TYPE;

    // 当前页面操作人员
    public UserBean currentUser;

    // 是否有请求被同意
    public boolean hasChanged;

    // 是否存在状态为pending的请求
    public boolean hasPending;

    // 列表中的好友请求
    public List<NewFriend> friends;

    // 列表选中的项目
    public List<NewFriend> selectedFriends = new ArrayList<>();

    /**
     * Stores the list the adapter passes, without copying it. A later clear() in enterAgreeMode or
     * enterDeleteMode, and the batch FriendApi calls, act on that same list. onConfirmClick checks
     * for null, so a null list here only leads to the empty-selection toast.
     */
    @Override
    public void onSelectionChanged(List<NewFriend> friends) {
        this.selectedFriends = friends;
    }

    // 是否存在更多数据
    public boolean hasMore;

    /**
     * Scans friends and stops at the first pending request; the result decides whether
     * showMoreMenu offers agree. Example: statuses accept, pending, refuse set true on the second
     * item. It needs friends to exist, so initFriendList must have run.
     */
    public final void refreshHasPending() {

        hasPending = false;
        for (NewFriend f : friends) {
            if (f.isOpt()) {
                hasPending = true;
                break;
            }
        }
    }

    // 当前页数，用于加载
    public int page = 0;

    /**
     * Built once by startRefreshAnimation and reused on every later refresh tap.
     */
    public RotateAnimation refreshAnimation;
    public MeetFriendAdapter userAdapter;
    /**
     * Backs userAdapter. It is cleared and refilled in place, so the list instance handed to the
     * adapter is never replaced.
     */
    public List<UserBean> homeUsers;

    /**
     * False while a recommended-user request is in flight. onRefreshClick ignores taps until
     * onHomeFriendsLoaded sets it back, on success or failure.
     */
    public boolean idle = true;


    public final void stopRefreshAnimation(ImageView imageView) {
        imageView.clearAnimation();
    }

    /**
     * Clears the busy flag and the spinner whether or not the call failed. On error the earlier
     * recommendations stay on screen unchanged.
     */
    private void onHomeFriendsLoaded(Exception e, HomeFriendsBean bean) {
        idle = true;
        stopRefreshAnimation(binding.ivRefresh);
        if (e == null) {
            homeUsers.clear();
            homeUsers.addAll(bean.users);
            refreshHomeList();
        }
    }

    /**
     * Reposts through View.post so the UI update runs on the main thread whatever thread FriendApi
     * calls back on; the argument order flips to (e, bean).
     */
    private void onHomeFriendsCallback(HomeFriendsBean bean, Exception e) {
        post(() -> {
            onHomeFriendsLoaded(e, bean);
        });
    }

    /**
     * Marks a request as busy and asks FriendApi for recommendations with 10 and the given list.
     * The list is null from initView2 and the shown list on a manual refresh.
     */
    public final void loadHomeUsers(List<UserBean> homeUsers) {
        idle = false;
        FriendApi.getRecommendedUsers(homeUsers, 10, this::onHomeFriendsCallback);
    }

    /**
     * Must run before the first recommendation result arrives, since onHomeFriendsLoaded fills
     * homeUsers through this adapter. The view hands itself to the adapter as its room-join
     * listener.
     */
    public final void initHomeList() {
        homeUsers = new ArrayList<>();
        userAdapter = new MeetFriendAdapter(getActivity(), homeUsers);
        userAdapter.setRoomJoinListener(this);
        binding.rvRecommend.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.rvRecommend.setAdapter(userAdapter);
    }

    /**
     * Shows either the empty placeholder or the strip, never both, based on whether homeUsers is
     * empty.
     */
    public final void refreshHomeList() {
        userAdapter.notifyDataSetChanged();
        binding.emptyRecommendView.setVisibility(homeUsers.size() == 0 ? View.VISIBLE : View.GONE);
        binding.rvRecommend.setVisibility(homeUsers.size() == 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Resets to page 0 on refresh, or advances first, so page always names the page in flight;
     * onListResponse steps it back on failure. Example: after pages 0 and 1, loadMore sets page 2;
     * if that fails, page returns to 1.
     */
    public final void loadFriends(boolean isRefresh) {
        if (isRefresh) {
            page = 0;  // 从0开始
        } else {
            page++;
        }
        presenter.getModel().loadNewFriends(page);
    }

    /**
     * Page 0 replaces the list and later pages append. An empty or null list ends paging by
     * setting hasMore false. A null bean leaves hasMore true, as onListResponse set it, and still
     * clears the list on page 0. Example: page 0 with 5 items, then page 1 with none, leaves 5
     * rows and hasMore false.
     */
    public final void bindFriendsBean(NewFriendsBean friendsBean) {
        if (page == 0)
            friends.clear();

        if (friendsBean != null) {
            if (friendsBean.list != null &&
                    friendsBean.list.size() > 0) {
                hasMore = true;
                friends.addAll(friendsBean.list);
            } else {
                hasMore = false;
            }
        }

        refreshFriendList();
    }

    /**
     * Shows loading before entering and hides it afterwards; only a non-empty error string is
     * toasted.
     */
    public final void sendGameAction(GameActionBean actionBean) {
        GameActionLauncher launcher = new GameActionLauncher();
        launcher.launch(actionBean, getContext(), new EnterCallback() {
            @Override
            public void beforeEnter() {
                showLoading();
            }

            @Override
            public void afterEnter(String error) {
                dismissLoading();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.enqueueIfNotEmpty(error);
                }
            }
        });
    }

    /**
     * Created in initFriendList; switchMode passes it the mode and refreshFriendList redraws it.
     */
    public NewFriendAdapter friendAdapter;


    /**
     * The same friends instance goes to NewFriendAdapter and is only mutated in place afterwards;
     * each change here is followed by refreshFriendList to redraw.
     */
    public final void initFriendList() {
        friends = new ArrayList<>();
        binding.rvNewFriends.setLayoutManager(new LinearLayoutManager(getActivity()));
        friendAdapter = new NewFriendAdapter(getActivity(), friends);
        friendAdapter.setListener(this);
        binding.rvNewFriends.setAdapter(friendAdapter);
    }

    /**
     * Single-item actions go through the presenter's model, while batch actions call FriendApi
     * directly.
     */
    @Override
    public void onAgree(NewFriend friend) {
        presenter.getModel().agree(friend);
    }

    @Override
    public void onRefuse(NewFriend friend) {
        presenter.getModel().refuse(friend);
    }

    public NewFriendsView(Context context) {
        super(context);
    }

    public NewFriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewFriendsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Order matters: the binding first, then both lists and adapters, then listeners, then the
     * loads that fill those lists. The spinner shows until onListResponse turns it off.
     */
    @Override
    public void initView2(Context context) {
        binding = NewFriendsBinding.inflate(getActivity().getLayoutInflater(), this, true);
        // currentUser supplies the id and token used by buildAndSendAction.
        currentUser = FriendsApplication.getFriendsComponent().getCurrentUser();
        initHomeList();
        initFriendList();
        bindListeners();
        binding.refreshLayout.setRefreshing(true);
        loadFriends(true);
        loadHomeUsers(null);
    }

    /**
     * Each callback body is wrapped in postTask before it touches views or the friends list.
     */
    @Override
    public NewFriendsContract.Callback getContract() {
        return new NewFriendsContract.Callback() {

            @Override
            public void onListResponse(NewFriendListResponse response) {
                postTask(() -> {
                    // Reset on every response, so a failed loadMore can be retried by scrolling
                    // again; bindFriendsBean may clear it once a page comes back empty.
                    hasMore = true;
                    binding.refreshLayout.setRefreshing(false);
                    if (response.getE() == null) {
                        bindFriendsBean(response.bean);
                    } else {
                        // 本次列表加载失败，页数减1
                        if (page > 0) page--;
                        ToastUtils.enqueueIfNotEmpty(response.getE().getMessage());
                    }
                });
            }

            @Override
            public void onAgreeResponse(NewFriendResponse response) {
                postTask(() -> {
                    if (response.getE() == null) {
                        // Set on any accept so the view records that at least one request was
                        // accepted.
                        hasChanged = true;
                        ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_new_friend_added_tip));
                        // Sets accept on the returned object and redraws; the row changes only if
                        // that object is the same instance the list holds, since the list is not
                        // searched.
                        response.bean.setStatusToAccept();
                        refreshFriendList();
                    } else {
                        ToastUtils.enqueueIfNotEmpty(response.getE().getMessage());
                    }
                    // Reported on both success and failure.
                    ReportRobot.robot.reportAddFriend();
                });
            }

            @Override
            public void onRefuseResponse(NewFriendResponse response) {
                postTask(() -> {
                    // On success, remove uses NewFriend.equals, which compares ids, so a different
                    // instance with the same id still removes the row.
                    if (response.getE() == null) {
                        ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_new_friend_refused_tip));
                        // 从列表中删除用户
                        friends.remove(response.bean);
                        refreshFriendList();
                    } else {
                        ToastUtils.enqueueIfNotEmpty(response.getE().getMessage());
                    }
                    // Reported on both success and failure.
                    ReportRobot.robot.reportRefuseFriend();
                });
            }
        };
    }

    @Override
    public NewFriendsPresenter getPresenter() {
        return new NewFriendsPresenter();
    }

    /**
     * Wires each control once, after both lists exist. Invite row visibility here follows login
     * state and is set again by switchMode.
     */
    public final void bindListeners() {
        // 点击X关闭页面
        binding.ivClose.setOnClickListener(this::onCloseClick);
        // 点击三点更多，展示pop
        binding.ivMore.setOnClickListener(this::showMoreMenu);

        // 返回普通模式
        binding.tvCancel.setOnClickListener(this::exitEditMode);
        // 确认删除或确认添加
        binding.tvConfirm.setOnClickListener(this::onConfirmClick);

        // 点击刷新图标，重新加载推荐用户
        binding.refreshButton.setOnClickListener(this::onRefreshClick);

        // 监听下拉更新，重新刷新列表数据到第一页
        binding.refreshLayout.setOnRefreshListener(this::onPullRefresh);

        // 监听上拉加载，加载下一页的数据
        binding.rvNewFriends.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Treats extent plus offset reaching the range as the bottom. Example: range 2000,
            // extent 800 and offset 1200 triggers loadMore. This fires on every scroll event at
            // the bottom, so the hasMore flag in loadMore keeps it to one request per page.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑动到底部
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    loadMore();
                }
            }
        });

        // 显示/隐藏 邀请item
        if (MainApplication.get().getMainContext().isLogin()) {
            binding.inviteLayout.setVisibility(View.VISIBLE);
        } else {
            binding.inviteLayout.setVisibility(View.GONE);
        }

        // 点击邀请
        binding.inviteLayout.setOnClickListener(this::onInviteClick);
    }

    /**
     * Clears hasMore before requesting, so repeated bottom hits while a page loads send only one
     * request; onListResponse sets it true again.
     */
    public final void loadMore() {
        if (hasMore) {
            hasMore = false;
            loadFriends(false);
        }
    }

    /**
     * Ignored while a recommendation request is running, so taps can't stack requests.
     */
    private void onRefreshClick(View v) {
        if (idle) {
            startRefreshAnimation(binding.ivRefresh);
            loadHomeUsers(homeUsers);
        }
    }

    // 下拉刷新
    private void onPullRefresh() {
        loadFriends(true);
    }

    // 短信邀请
    private void onInviteClick(View v) {
        // Builds an SMS compose intent whose body is the getNickname text with every {uid}
        // replaced by the current user's uid; a null text becomes empty. Example: "{uid} join"
        // with uid 42 gives "42 join". Any exception, such as no activity to handle the intent, is
        // caught and printed.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        // 邀请短信模板
        String template = MainApplication.get().getMainContext().getNickname();
        if (template == null) {
            template = "";
        }
        try {
            String body = template.replace("{uid}", MainApplication.get().getMainContext().getCurrentUser().getUid());
            smsIntent.putExtra("sms_body", body);
            smsIntent.setType("vnd.android-dir/mms-sms");
            startActivitySafe(getActivity(), smsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivitySafe(Activity activity, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Acts by mode. Agree sends the whole selection to FriendApi at once; clear first shows a
     * ConfirmDialog. An empty or null selection only shows a toast, and default mode does nothing.
     */
    private void onConfirmClick(View v) {
        if (TextUtils.equals(mode, AGREE_TYPE)) {
            if (selectedFriends != null && selectedFriends.size() > 0) {
                FriendApi.acceptFriends(selectedFriends, this::onAcceptCallback);
            } else {
                ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_new_friend_add_empty_tip));
            }
        } else if (TextUtils.equals(mode, CLEAR_TYPE)) {

            if (selectedFriends != null && selectedFriends.size() > 0) {
                ConfirmDialog dialog = new ConfirmDialog(getActivity(),
                        OnlineStatusFormatter.getLocalizedString(R.string.str_friends_delete_tip));
                dialog.setListener(new DeleteConfirmListener(this));
                dialog.show();
            } else {
                ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_new_friend_delete_empty_tip));
            }
        }
    }

    private void onCloseClick(View v) {
        finishActivity();
    }

    private void enterAgreeMode() {
        // Clears the selection before switching, so items picked in an earlier mode aren't carried
        // over.
        selectedFriends.clear();
        switchMode(AGREE_TYPE);
    }

    private void enterDeleteMode() {
        // Same reset as enterAgreeMode, so the delete batch starts empty.
        selectedFriends.clear();
        switchMode(CLEAR_TYPE);
    }

    private void showMoreMenu(View view) {
        MorePopupWindow popupWindow = new MorePopupWindow(getActivity());
        // Agree is offered only when hasPending, so agree mode can't open with nothing to accept;
        // delete is always offered.
        if (hasPending) {
            popupWindow.addItem(OnlineStatusFormatter.getLocalizedString(R.string.str_more_agree), this::enterAgreeMode);
        }
        popupWindow.addItem(OnlineStatusFormatter.getLocalizedString(R.string.str_more_delete), this::enterDeleteMode);
        popupWindow.showAsDropDown(binding.ivMore);
    }

    // 取消模式，退出到普通模式
    private void exitEditMode(View v) {
        switchMode(DEFAULT_TYPE);
    }

    // 好友通过
    private void onAcceptResult(Exception e) {
        // Marks each selected request accepted in place instead of reloading, then returns to
        // default mode. That switch calls refreshFriendList, which redraws and recomputes
        // hasPending. The selection itself is not cleared here.
        if (e == null) {
            hasChanged = true;
            for (NewFriend friend : selectedFriends) {
                friend.setStatusToAccept();
            }

            switchMode(DEFAULT_TYPE);
        } else {
            ToastUtils.showError(e);
        }
        // Reported on both success and failure.
        ReportRobot.robot.reportAddFriend();
    }

    /**
     * Reposts the FriendApi result through postTask before touching the list; the string value is
     * ignored.
     */
    private void onAcceptCallback(String value, Exception e) {
        postTask(() -> {
            onAcceptResult(e);
        });
    }

    /**
     * Syncs the list UI in one place. It shows either the empty view or the list, and shows the
     * more button only in default mode with at least one row; its label copies the button's
     * visibility. It ends by recomputing hasPending for the menu.
     */
    public final void refreshFriendList() {
        friendAdapter.notifyDataSetChanged();
        binding.rvNewFriends.setVisibility(friends.size() == 0 ? View.GONE : View.VISIBLE);
        binding.emptyView.setVisibility(friends.size() == 0 ? View.VISIBLE : View.GONE);
        binding.ivMore.setVisibility(TextUtils.equals(mode, DEFAULT_TYPE) && friends.size() > 0 ? View.VISIBLE : View.GONE);
        binding.getRoot().findViewById(R.id.tv_new_friends_more_word).setVisibility(binding.ivMore.getVisibility());
        refreshHasPending();
    }

    private void onRefuseResult(Exception e) {
        if (e == null) {
            // removeAll compares with NewFriend.equals, that is by id, so selected items leave the
            // list even as different instances.
            friends.removeAll(selectedFriends);
            switchMode(DEFAULT_TYPE);
        } else {
            ToastUtils.showError(e);
        }
        // Reported on both success and failure.
        ReportRobot.robot.reportRefuseFriend();
    }

    private void onRefuseCallback(String value, Exception e) {
        postTask(() -> {
            onRefuseResult(e);
        });
    }

    // 删除选中的请求
    private void refuseSelected() {
        FriendApi.rejectFriends(selectedFriends, this::onRefuseCallback);
    }

    // 删除确认弹窗确认后调用
    public static void onDeleteConfirmed(NewFriendsView view) {
        // Static entry point that takes the view explicitly and runs the batch reject on its
        // current selection.
        view.refuseSelected();
    }

    /**
     * Sets mode, then toggles every mode-dependent control. Default mode shows close, invite when
     * logged in, the default panel and the content background. Other modes show cancel and confirm
     * on white. The confirm text is set only for clear and agree. The adapter gets the same
     * string, and refreshFriendList then updates the more button.
     */
    public final void switchMode(String targetMode) {
        mode = targetMode;
        boolean isNormalMode = TextUtils.equals(mode, DEFAULT_TYPE);

        binding.ivClose.setVisibility(isNormalMode ?
                View.VISIBLE :
                View.GONE);
        binding.getRoot().findViewById(R.id.tv_new_friends_close_word).setVisibility(binding.ivClose.getVisibility());

        binding.inviteLayout.setVisibility(isNormalMode && MainApplication.get().getMainContext().isLogin() ? View.VISIBLE : View.GONE);

        binding.defaultModePanel.setVisibility(isNormalMode ? View.VISIBLE : View.GONE);


        binding.tvCancel.setVisibility(isNormalMode ?
                View.GONE :
                View.VISIBLE);

        binding.tvConfirm.setVisibility(isNormalMode ?
                View.GONE :
                View.VISIBLE);

        binding.contentLayout.setBackgroundResource(isNormalMode ? R.drawable.drawable_content_bg : R.color.colorWhite);

        if (TextUtils.equals(targetMode, CLEAR_TYPE)) {
            binding.tvConfirm.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_delete));
        } else if (TextUtils.equals(targetMode, AGREE_TYPE)) {
            binding.tvConfirm.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_agree));
        }

        friendAdapter.setActionType(targetMode);

        refreshFriendList();
    }

    @Override
    public void onResult(String actionBean) {
        // StringListener callback; the string becomes a GameActionBean and is launched.
        buildAndSendAction(actionBean);
    }

    public final void buildAndSendAction(String actionBean) {
        GameActionBean bean = new GameActionBean(actionBean);
        // Id and token come from the currentUser set in initView2, while the country code comes
        // from MainApplication's current user.
        bean.setUserId(currentUser.getId());
        bean.setToken(currentUser.token());
        bean.setCountry_code(MainApplication.get().getMainContext().getCurrentUser().getCountry_code());
        sendGameAction(bean);
    }

    // 同步好友请求的处理结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendEvent(TextFlag flag) {
        // EventBus delivers this on the main thread, so the list is edited directly without
        // posting. enabled marks the request with the label id accepted and sets hasChanged;
        // otherwise that request is removed. Only the first id match is touched, and an unknown id
        // changes nothing but still redraws.
        if (flag.enabled) {
            hasChanged = true;
            for (NewFriend friend : friends) {
                if (TextUtils.equals(friend.id, flag.label)) {
                    friend.setStatusToAccept();
                    break;
                }
            }
        } else {
            // Iterator.remove lets the element drop during traversal without a
            // ConcurrentModificationException.
            for (Iterator<NewFriend> it = friends.iterator(); it.hasNext(); ) {
                if (TextUtils.equals(it.next().id, flag.label)) {
                    it.remove();
                    break;
                }
            }
        }

        refreshFriendList();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers for TextFlag events until onDestroy unregisters, so only events between the
        // two reach onFriendEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates one endless linear counterclockwise turn around the icon's center, 500 ms per turn,
     * and reuses it on later calls; stopRefreshAnimation ends it with clearAnimation.
     */
    public final void startRefreshAnimation(ImageView imageView) {
        if (refreshAnimation == null) {
            refreshAnimation = new RotateAnimation(0f, -359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            refreshAnimation.setDuration(500);
            refreshAnimation.setInterpolator(new LinearInterpolator());
            refreshAnimation.setRepeatCount(Animation.INFINITE);
        }
        imageView.setAnimation(refreshAnimation);
        imageView.startAnimation(refreshAnimation);
    }
}
