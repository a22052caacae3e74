/*
 * Displays one user's profile as a custom view. restoreState reads the target from a Bundle and
 * sets userId, which isSelf needs; it may also set user. The presenter answers through the
 * contract callback onProfileResult. Every API callback here is handed to postTask or post, and
 * the view work happens inside that posted task. bindUser fans the profile bean out to the couple
 * card, block banners, action buttons, header, roles, room, family, game records, photos, gifts
 * and Instagram pages. The fields user, userId, blockState and blockedInfo are shared across the
 * class and decide which sections get bound and which actions appear. onCreate and onDestroy
 * register and unregister with EventBus, and each onResume dispatches a refresh request for
 * userId.
 */
package com.cybemex.profile.view;

import gameaction.EnterCallback;
import gameaction.GameActionLauncher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import logging.Logger2;

import com.garteria.view.DensityUtils;
import com.google.android.material.tabs.TabLayout;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.CoupleBean;
import com.cybemex.lib_common.bean.GameBean;
import com.cybemex.lib_common.bean.GroupBean;
import com.cybemex.lib_common.bean.LocationBean;
import com.cybemex.lib_common.bean.PhotoBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.dialog.TextInputDialog;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.common.dialog.ActionSheetDialog;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.lib_common.old.family.en_new.FamilyListActivity;
import com.cybemex.lib_common.old.ins.InsBean;
import com.cybemex.lib_common.old.model.DecorItem;
import com.cybemex.lib_common.old.model.GiftRecordDecorResult;
import com.cybemex.lib_common.old.model.GiftRecordMedalResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.StatusBarUtils;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_gift.bean.GiftBean;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.lib_tools.network.ApiFailedException;
import com.cybemex.common.EditProfileActivity;
import com.cybemex.profile.GiftHistoryActivity;
import com.cybemex.profile.HeadBrowserActivity;
import com.cybemex.profile.LocationActivity;
import com.cybemex.profile.ProfileApplication;
import com.cybemex.profile.R;
import com.cybemex.profile.dialog.EditRemarkDialog;
import com.cybemex.profile.model.ProfileResponse;
import com.youth.banner.listener.OnPageChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiManager;

import app.achievement.profile.DecorGiftAdapter;
import app.achievement.profile.FamilyJoinListener;
import com.cybemex.lib_common.old.family.en_new.FamilyListAdapter;
import adapter.InsPhotoPagerAdapter;
import app.achievement.profile.MiniGameRecordAdapter;
import app.achievement.profile.ProfilePhotoAdapter;
import app.callback.FamilyGroupApi;
import app.event2.EventReporter;
import app.friend.FriendRepository;
import app.friend.FriendRemarkCache;
import app.profile.ProfileApi;
import app.session.EmptyHolder;
import events.FriendListChangedEvent;
import events.FriendStatusEvent;
import events.RelationChangedEvent;
import app.toolkit.ToastUtils;
import app.util2.CommonUtils;

import app.web.WebUrlLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import profile.binding.ProfileBinding;

import contract.ProfileContract;

import utils.CoupleServiceHelper;

import app.profile.presenter.ProfilePresenter;

import app.profile.model.ProfileResult;

import insets.WindowInsetsHelper;

import org.greenrobot.eventbus.ThreadMode;

import tourist.guard.TouristGuard;

import app.imageloader.ImageLoader;

import app.family3.FamilyApplyDialog;

/**
 * One object is the BaseView for ProfilePresenter, the RemarkCallback for EditRemarkDialog and the
 * FamilyJoinListener for the family recommendation adapter.
 */
public class ProfileView extends BaseView<ProfilePresenter, ProfileContract.ProfileCallback> implements EditRemarkDialog.RemarkCallback,
        FamilyJoinListener {

    public static final String TAG = "ProfileView";

    /**
     * Id of the profile being shown. restoreState sets it, and isSelf, the gift history screen,
     * the medal and decor loads and postRefreshEvent all read it.
     */
    public String userId;

    /**
     * Full profile bean. It is null until restoreState finds a serialized bean or onProfileLoaded
     * stores the response, which is why most click handlers check userIsMissing first.
     */
    public UserBean user;
    /**
     * True when the server's block_info says blocked. bindBlockInfo sets it; bindUser and
     * updateActionVisibility read it to suppress sections and buttons.
     */
    public boolean blockedInfo;
    /**
     * True when either side has blocked the other. updateBlockHint sets it; it gates the same
     * sections as blockedInfo and also hides the delete-friend sheet item.
     */
    public boolean blockState;

    public ProfileBinding binding;

    public DecorGiftAdapter decorAdapter;
    /**
     * Gift items built by bindGifts. They are shown only while tab 0 is selected, and decorAdapter
     * starts out wrapping this same list.
     */
    public List<DecorItem> decorItems;
    public MiniGameRecordAdapter miniGameAdapter;
    public FamilyListAdapter groupMemberAdapter;
    public ProfilePhotoAdapter photoAdapter;

    public EditRemarkDialog remarkDialog;

    /**
     * Scroll offset in pixels past which the title bar turns opaque. updateHeaderHeight computes
     * it after layout; it stays 0 until then.
     */
    public int scrollThreshold;

    /**
     * Static and mutable. Its current value is stamped onto every medal item built in
     * onMedalsLoaded.
     */
    public static String giftType = "profile_recorddecors";

    /**
     * Backing list for groupMemberAdapter. It is final so the adapter keeps the same reference
     * while onFamilyListLoaded clears and refills it.
     */
    public final List<FamilyBeans.FamilyBean> familyGroups = new ArrayList<>();

    /**
     * Held so bindInsPhotos attaches the page listener only once, however many times Instagram
     * photos are rebound.
     */
    private OnPageChangeListener insPageListener;

    @Override
    public ProfilePresenter getPresenter() {
        // Returns a new presenter on every call.
        return new ProfilePresenter();
    }

    @Override
    public ProfileContract.ProfileCallback getContract() {
        // The contract callback is onProfileResult, which moves the response onto postTask before
        // any view is touched.
        return this::onProfileResult;
    }

    public ProfileView(Context context) {
        super(context);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initView2(Context context) {
        // With attachToRoot true, the inflated layout becomes a child of this view and
        // binding.getRoot() refers to it.
        binding = ProfileBinding.inflate(getActivity().getLayoutInflater(), this, true);

        binding.giftRecyclerview.setFocusable(false);
        // A four-column grid with both scroll directions disabled, so the grid lays out every row
        // inside the outer NestedScrollView instead of scrolling on its own.
        GridLayoutManager glm = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.giftRecyclerview.setLayoutManager(glm);
        decorItems = new ArrayList<>();
        decorAdapter = new DecorGiftAdapter(decorItems);
        // Tapping any cell opens gift history for userId, the same target as the gift header text.
        decorAdapter.setItemClickListener(this::onGiftHistoryTabClick);
        binding.giftRecyclerview.setAdapter(decorAdapter);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab 0 shows the cached decorItems, tab 1 fetches decorations and tab 2 fetches
                // medals. Any other position calls refreshItemsTab, which changes nothing unless
                // tab 0 is the selected one.
                switch (tab.getPosition()) {
                    case 0: {
                        Logger2.debug(TAG, "onTabSelected 0");
                        refreshItemsTab();
                        break;
                    }
                    case 1: {
                        Logger2.debug(TAG, "onTabSelected 1");
                        loadDecors();
                        break;
                    }
                    case 2: {
                        loadMedals();
                        break;
                    }
                    default: {
                        Logger2.debug(TAG, "onTabSelected default");
                        refreshItemsTab();
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Order: click listeners first, then the full-screen status bar flags, then the top-margin
        // inset and the deferred threshold measurement that depend on those flags.
        bindListeners();
        setupStatusBarLegacy();
        setupStatusBar();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onUserInfoEvent receive EmptyHolder posts. It must stay paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume dispatches a ProfileResult carrying the current userId through
        // ProfileEventDispatcher.
        postRefreshEvent();
    }

    /**
     * Runs on the main thread because it touches views. It acts only on the viewer's own profile,
     * rebinding the header and photo wall from the current user held by ProfileApplication; a null
     * photo list shows the empty state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(EmptyHolder emptyHolder) {
        if (isSelf()) {
            UserBean user = ProfileApplication.getProfileContext().getCurrentUser();
            bindUserInfo(user);
            bindPhotos(user.getPhotos());
        }
    }

    @Override
    public void restoreState(Bundle savedInstances) {
        // A missing Bundle, or a Bundle without a usable id, closes the activity. A serialized
        // bean wins over the bare id string when both could apply.
        if (savedInstances != null) {
            user = (UserBean) savedInstances.getSerializable("params_user_bean");
            if (user == null) {
                userId = savedInstances.getString("params_user_id");
                if (TextUtils.isEmpty(userId)) {
                    finishActivity();
                    return;
                }
                // Only the id is known here, so just the self-or-other empty texts are set and
                // nothing else is bound. updateEmptyTexts needs userId set first because isSelf
                // reads it.
                updateEmptyTexts(isSelf());
            } else {
                userId = user.getId();
                if (TextUtils.isEmpty(userId)) {
                    finishActivity();
                    return;
                }
                updateEmptyTexts(isSelf());
                // Binding is posted to the root view's queue so it runs after the current call
                // returns rather than inside restoreState.
                this.binding.getRoot().post(this::bindCurrentUser);
            }
        } else {
            finishActivity();
        }
    }

    /**
     * A null list leaves the previous items untouched. Each GiftBean becomes a DecorItem carrying
     * only count and type, and refreshItemsTab shows them only if tab 0 is selected.
     */
    public final void bindGifts(List<GiftBean> gifts) {
        if (gifts != null) {
            decorItems.clear();
            for (GiftBean gift : gifts) {
                DecorItem item = new DecorItem();
                item.count = gift.getCount();
                item.type = gift.getType();
                decorItems.add(item);
            }
            refreshItemsTab();
        }
    }

    public final void bindListeners() {
        // The cast selects NestedScrollView's own scroll listener overload, whose callback
        // receives the NestedScrollView.
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        binding.back.setOnClickListener(this::onBackClick);
        binding.userHead.setOnClickListener(this::onAvatarClick);
        // A null listener still marks a platform View clickable, so taps on the block and report
        // banners are consumed there instead of reaching views underneath.
        binding.blockLayout.setOnClickListener(null);
        binding.reportLayout.setOnClickListener(null);
        binding.edit.setOnClickListener(this::onMoreClick);

        binding.userNameEdit.setOnClickListener(this::onRemarkClick);
        binding.userTop.setOnClickListener(this::onPinFriendClick);
        binding.privateMessage.setOnClickListener(this::onPrivateMessageClick);
        binding.addFriend.setOnClickListener(this::showAddFriendDialog);

        // The edit icon and the address text both open LocationActivity, and each does so only on
        // the viewer's own profile.
        binding.ivAddressEdit.setOnClickListener(this::onLocationClick);
        binding.userAddress.setOnClickListener(this::onLocationEditClick);

        binding.sendGift.setOnClickListener(this::onGiftClick);

        binding.roomStatus.setOnClickListener(this::onRoomClick);

        binding.includeProfileFamily.familyContainer.setOnClickListener(this::onFamilyClick);
        binding.includeProfileFamily.familyEmptyLayout.setOnClickListener(this::onFamilyListClick);

        binding.includeProfileRecord.recordContainer.setOnClickListener(this::onGameRecordToggle);
        binding.includeProfileRecord.recordTextLayout.setOnClickListener(this::onGameRecordClick);
        binding.giftText.setOnClickListener(this::onGiftHistoryClick);
    }

    /**
     * Called on every scroll step. With a threshold of 300, scrollY 301 gives a white title bar, a
     * divider and a grey status bar, while scrollY 300 restores the transparent look.
     */
    private void onScrollChanged(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > scrollThreshold) {
            StatusBarUtils.setStatusBarColor(getActivity(), R.color.color_E2E2E2);
            binding.titleLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            binding.titleLine.setVisibility(VISIBLE);
        } else {
            StatusBarUtils.setStatusBarColor(getActivity(), R.color.colorTransparent);
            binding.titleLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorTransparent));
            binding.titleLine.setVisibility(GONE);
        }
    }

    private void onGiftHistoryClick(View v) {
        GiftHistoryActivity.start(getActivity(), userId);
    }

    private void onGiftHistoryTabClick(View v) {
        GiftHistoryActivity.start(getActivity(), userId);
    }

    /**
     * The game record page is reachable only from one's own profile; on other profiles this text
     * does nothing.
     */
    private void onGameRecordClick(View v) {
        if (isSelf()) {
            openGameRecord();
        }
    }

    public final void openGameRecord() {
        WebUrlLauncher.openGameRecord(getActivity());
        ReportRobot.robot.reportLookGameRecord();
    }

    /**
     * Visibility of recordTextLayout is the toggle state. When it is visible, the records collapse
     * and the arrow points right; otherwise they expand and the arrow points down.
     */
    private void onGameRecordToggle(View v) {
        if (binding.includeProfileRecord.recordTextLayout.getVisibility() == VISIBLE) {
            binding.includeProfileRecord.recordTextLayout.setVisibility(GONE);
            binding.includeProfileRecord.recordArrow.setImageResource(R.drawable.ic_right_arrow);
            binding.includeProfileRecord.miniGameRecordContainer.setVisibility(GONE);
            binding.includeProfileRecord.miniGameRecordGridview.setVisibility(GONE);
        } else {
            binding.includeProfileRecord.miniGameRecordContainer.setVisibility(VISIBLE);
            binding.includeProfileRecord.miniGameRecordGridview.setVisibility(VISIBLE);
            binding.includeProfileRecord.recordTextLayout.setVisibility(VISIBLE);
            binding.includeProfileRecord.recordArrow.setImageResource(R.drawable.ic_bottom_arrow);
        }
    }

    private void onFamilyListClick(View v) {
        if (isSelf()) {
            FamilyListActivity.Launch(getActivity());
        }
    }

    /**
     * Opens the family page by the group's numeric gid converted to a string. A user without a
     * group does nothing.
     */
    private void onFamilyClick(View v) {
        if (userIsMissing()) return;
        if (user.getGroup() != null) {
            FamilyInfoActivity.launchWithGid(getActivity(), String.valueOf(user.getGroup().gid));
        }
    }

    private void onRoomClick(View v) {
        // A profile with no room_status makes the tap do nothing.
        UserBean.RoomStatus room = user.room_status;
        if (room != null) {
            joinRoom(room.room_id);
        }
    }

    /**
     * If the target room is the one the viewer is already in, only this activity is closed.
     * Otherwise a join is built from the current user's id and token and the main app user's
     * country code; if ProfileApplication has no current user, nothing happens.
     */
    public final void joinRoom(String roomId) {
        if (TextUtils.equals(roomId, GlobalUserState.getGlobalState().getCurRoomId())) {
            finishActivity();
            return;
        }
        UserBean self = ProfileApplication.getProfileContext().getCurrentUser();
        if (self != null) {
            GameActionBean actionBean = new GameActionBean(roomId);
            actionBean.setUserId(self.getId());
            actionBean.setToken(self.token());
            actionBean.setCountry_code(MainApplication.get().getMainContext().getCurrentUser().getCountry_code());
            enterGame(actionBean);
        }
    }

    public final void enterGame(GameActionBean actionBean) {
        // The launcher calls beforeEnter to show loading, and afterEnter to dismiss it and toast
        // any non-empty message.
        new GameActionLauncher().launch(actionBean, getContext(), new EnterCallback() {
            @Override
            public void afterEnter(String message) {
                dismissLoading();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.enqueueIfNotEmpty(message);
                }
            }

            @Override
            public void beforeEnter() {
                showLoading();
            }
        });
    }

    private void onGiftClick(View v) {
        if (userIsMissing()) return;
        // A true result from a TouristGuard check stops the action; the same pattern guards
        // messaging, friending, blocking and reporting.
        if (TouristGuard.checkSendGiftAllowed(userId)) return;
        ExhibitionsActivity.startFromMainPage(getActivity(), user.getId(), user.getName(), user.getSex(), user.getImage());
        ReportRobot.robot.reportClickGift();
    }

    private void onLocationEditClick(View v) {
        if (userIsMissing()) return;
        if (isSelf()) {
            LocationActivity.launch(getActivity());
        }
    }

    private void onLocationClick(View v) {
        if (userIsMissing()) return;
        if (isSelf()) {
            LocationActivity.launch(getActivity());
        }
    }

    private void showAddFriendDialog(View v) {
        if (userIsMissing()) return;
        if (TouristGuard.checkFriendAllowed(userId)) return;
        // The text typed in the dialog becomes the friend request message. The analytics event is
        // sent as soon as the request is issued, without waiting for its result.
        TextInputDialog inputDialog = new TextInputDialog(getActivity(), text -> {
            ApiManager.addFriendIfNotBlocked(user.getId(), text, false, (message, e) -> onAddFriendCallback(message, e));
            AnalyticsTracker.INSTANCE.trackFriendRequestSend("个人主页", "",
                    "个人主页", userId);
        });
        inputDialog.show();
    }

    private void onAddFriendCallback(String message, Exception e) {
        postTask(() -> onAddFriendResult(e));
    }

    /**
     * Runs on the posted task. An ApiFailedException with code 1001 also posts a FriendStatusEvent
     * for this user with true, before the error toast.
     */
    private void onAddFriendResult(Exception e) {
        if (e == null) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_add_success));
        } else {
            if (e instanceof ApiFailedException && ((ApiFailedException) e).getCode() == 1001) {
                EventBus.getDefault().post(new FriendStatusEvent(user.getId(), true));
            }
            ToastUtils.showError(e);
        }
    }

    private void onPrivateMessageClick(View v) {
        if (userIsMissing()) return;
        if (TouristGuard.checkSendMessageAllowed(userId)) return;
        openChat();
        ReportRobot.robot.reportSendPrivateMsg();
    }

    private void onPinFriendClick(View v) {
        if (userIsMissing()) return;
        onFriendTopClick();
    }

    private void onRemarkClick(View v) {
        if (userIsMissing()) return;
        // The dialog is created once and reused. Its text is reloaded from FriendRemarkCache on
        // every open, and it reports back through onClear and onSubmit.
        if (remarkDialog == null) {
            remarkDialog = new EditRemarkDialog(getActivity());
            remarkDialog.setCallback(this);
        }
        remarkDialog.setRemarkText(FriendRemarkCache.getRemark(user.getId()));
        remarkDialog.show();
    }

    private void onMoreClick(View v) {
        if (userIsMissing()) return;
        // On one's own profile the button opens profile editing instead of the action sheet.
        if (isSelf()) {
            EditProfileActivity.launch(getActivity());
            return;
        }
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity())
                .createDialog()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // Sheet items are added in order: delete only for a non-self friend when no block is in
        // effect, block only when canBlock allows it, and report always.
        if (isFriend() && !blockState) {
            dialog.addItem(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_more_delete_friends), ActionSheetDialog.SheetItemColor.Blue, this::onDeleteFriendSelected);
        }
        if (canBlock()) {
            dialog.addItem(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_more_block), ActionSheetDialog.SheetItemColor.Blue, this::onBlockSelected);
        }
        dialog.addItem(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_more_report), ActionSheetDialog.SheetItemColor.Blue, this::onReportSelected);
        dialog.show();
    }

    /**
     * The int argument is the sheet item index; it is ignored because each item has its own
     * handler.
     */
    private void onBlockSelected(int i) {
        if (TouristGuard.checkBlockAllowed(userId)) return;
        showBlockDialog();
    }

    private void onDeleteFriendSelected(int i) {
        showDeleteDialog();
    }

    private void onReportSelected(int i) {
        if (TouristGuard.checkReportAllowed(userId)) return;
        showReportDialog();
    }

    private void onAvatarClick(View v) {
        if (userIsMissing()) return;
        HeadBrowserActivity.start(getActivity(), user.getImage());
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void bindCurrentUser() {
        bindUser(this.user);
    }

    /**
     * Binding follows a fixed order. The block flags are set before updateActionVisibility, which
     * reads them, and the sections below are bound only when neither flag is set.
     */
    public final void bindUser(UserBean user) {
        if (user != null) {
            CoupleBean coupleBean = user.getCouple();
            // The couple card appears only when the bean reports has_couple. Its click captures
            // this user and couple bean for the couple dialog.
            if (coupleBean != null && coupleBean.has_couple) {
                binding.clCouple.setVisibility(VISIBLE);
                binding.coupleDays.setText(coupleBean.pass_days + " days");
                binding.ivHeadLeft.setUserHeadImageUrl(user.getImage());
                binding.ivHeadLeft.setHeadDecorate(user.getAvatar_box());
                binding.ivHeadRight.setUserHeadImageUrl(coupleBean.image);
                CoupleInfoResult.AvatarBox avatarBox = coupleBean.avatar_box;
                if (avatarBox != null) {
                    binding.ivHeadRight.setHeadDecorate(avatarBox.avatar_box_type);
                }
                binding.nameLeft.setText(user.getName());
                binding.nameRight.setText(coupleBean.name);
                binding.clCouple.setOnClickListener(v -> openCoupleInfo(user, coupleBean, v));
            } else {
                binding.clCouple.setVisibility(GONE);
            }
            updateBlockHint(user.isBlock(), user.isBeBlock());
            bindBlockInfo(user.block_info);
            // Self is decided here from the bean's id against the global user id, not from the
            // userId field that isSelf uses.
            updateActionVisibility(TextUtils.equals(user.getId(), GlobalUserState.getGlobalState().getUserId()),
                    user.isIs_friend());
            bindUserInfo(user);
            bindRoles(user.role);
            bindRoomStatus(user.room_status);
            // When either block flag is set, family, records, photos, gifts and Instagram are not
            // rebound and keep whatever they showed before.
            if (!blockState && !blockedInfo) {
                bindFamily(user.getGroup());
                bindGameStats(user.getGame());
                bindPhotos(user.getPhotos());
                bindGifts(user.getGift());
                bindMiniGames(user.getMiniGameDatas());
                // Instagram media is requested only when the profile reports a bound account.
                if (user.getInstagramInfo() != null && user.getInstagramInfo().binded) {
                    getInsPhotos();
                }
            }
        }
        // Tabs are rebuilt, one custom TextView per gift category. Adding the first tab to the
        // emptied layout selects it, so onTabSelected fires for position 0 and shows decorItems.
        binding.tabLayout.removeAllTabs();
        //礼物分类
        for (int i = 0; i < user.getGift_cat_meta().size(); i++) {
            TextView tabView = (TextView) ViewGroup.inflate(getActivity(), R.layout.tab_gift, null);
            tabView.setText(user.gift_cat_meta.get(i).getName());
            binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(tabView), i);
        }
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void openCoupleInfo(UserBean user, CoupleBean coupleBean, View v) {
        CoupleServiceHelper.openCoupleDialog(getActivity(), user.getId(), coupleBean.couple_user_id, coupleBean.couple_info_id);
    }

    /**
     * The roles row appears only when the role info has at least one custom entry.
     */
    public final void bindRoles(UserBean.UserRoleInfo role) {
        if (role != null && !CommonUtils.isCollectionEmpty(role.customs)) {
            binding.userRoles.setVisibility(VISIBLE);
            binding.userRoles.fillWrapHeightTags(role.customs, -1, 10, true);
        } else {
            binding.userRoles.setVisibility(GONE);
        }
    }

    /**
     * The media request is sent first, and its result arrives through onInsResult. For someone
     * else's profile whose uid differs from the viewer's id, the link prompt appears when the
     * viewer's global getInstagramInfo() is false, and tapping it opens the authorization URL.
     */
    private void getInsPhotos() {
        ApiManager.getInsMedia(user.getId(), (ins, e) -> {
            onInsResult(ins, e);
        });
        if (!TextUtils.equals(user.getUid(), GlobalUserState.getGlobalState().getUserId())) {
            if (!GlobalUserState.getGlobalState().getInstagramInfo()) {
                binding.includeProfileIns.insLinkTitle.setVisibility(VISIBLE);
                binding.includeProfileIns.textLinkEnd.setVisibility(VISIBLE);
                binding.includeProfileIns.insLinkTitle.setOnClickListener(this::onInsClick);
            }
        }
    }

    /**
     * An empty list returns before anything is shown. Photos are cut into pages of six, so 14
     * photos give pages of 6, 6 and 2, and the indicator is set to 3 items starting at 0.
     */
    public final void bindInsPhotos(List<InsBean.ImagePhotos> images) {
        if (images.isEmpty()) return;
        binding.includeProfileIns.getRoot().setVisibility(VISIBLE);
        binding.includeProfileIns.insTitle.setVisibility(VISIBLE);
        // six photos per page
        ArrayList<ArrayList<InsBean.ImagePhotos>> lists = partition(images, 6);
        binding.includeProfileIns.flightRnv.setIndicatorDrawables(R.drawable.drawable_round_fece32, R.drawable.drawable_round_d8d8d8);
        binding.includeProfileIns.flightRnv.setItemCount(lists.size());
        binding.includeProfileIns.flightRnv.setCurrentItem(0);
        InsPhotoPagerAdapter adapter = new InsPhotoPagerAdapter(getContext(), lists, images);
        binding.includeProfileIns.insBanner.setAdapter(adapter);
        // A later rebind installs a new adapter but keeps the one existing page listener, which
        // moves the indicator to the selected page.
        if (insPageListener != null) return;
        insPageListener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                binding.includeProfileIns.flightRnv.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        binding.includeProfileIns.insBanner.addOnPageChangeListener(insPageListener);
    }

    /**
     * Returns null for a null or empty list or a page size of 0 or less. Otherwise the page count
     * is the ceiling of size / pageSize.
     */
    public static <T> ArrayList<ArrayList<T>> partition(List<T> list, int pageSize) {
        if (list != null && list.size() != 0 && pageSize > 0) {
            ArrayList<ArrayList<T>> pages = new ArrayList<>();
            int size = list.size();
            int pageCount = list.size() % pageSize == 0 ? list.size() / pageSize : list.size() / pageSize + 1;
            int nextPage;
            // The outer loop advances through nextPage, which the inner loop sets. For 14 items
            // and page size 6, page 2 walks indexes 12 to 17 and adds only 12 and 13, so the last
            // page is short rather than padded.
            for (int page = 0; page < pageCount; page = nextPage) {
                ArrayList<T> pageItems = new ArrayList<>();
                int index = page * pageSize;
                while (true) {
                    nextPage = page + 1;
                    if (index >= nextPage * pageSize) {
                        break;
                    }
                    if (index < size) {
                        pageItems.add(list.get(index));
                    }
                    index++;
                }
                pages.add(pageItems);
            }
            return pages;
        }
        return null;
    }

    /**
     * Only confirming the dialog sends the block request through addUserToBlockedList.
     */
    public final void showBlockDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), OnlineStatusFormatter.getLocalizedString(R.string.str_profile_block_tip));
        confirmDialog.setListener(this::addUserToBlockedList);
        confirmDialog.show();
    }

    /**
     * The threshold is the header background height minus the title bar height, minus the status
     * bar height when an inset is needed, floored at 0. For example, 600 - 150 - 60 gives 390.
     */
    private void updateHeaderHeight() {
        scrollThreshold = this.binding.headBg.getMeasuredHeight() - this.binding.titleLayout.getMeasuredHeight();
        if (WindowInsetsHelper.needsStatusBarInset()) {
            scrollThreshold -= DensityUtils.getStatusBarHeight(getActivity());
        }
        if (scrollThreshold < 0) {
            scrollThreshold = 0;
        }
    }

    public final void setupStatusBar() {
        // The layout draws behind the status bar when an inset is needed, so the title bar's top
        // margin pushes it down by the status bar height.
        if (WindowInsetsHelper.needsStatusBarInset()) {
            ((FrameLayout.LayoutParams) binding.titleLayout.getLayoutParams()).topMargin = DensityUtils.getStatusBarHeight(getActivity());
        }
        // Measured heights are 0 until layout has run, so the threshold is computed in a posted
        // task.
        binding.scrollView.post(this::updateHeaderHeight);
    }

    /**
     * On API 21 and up, content extends under a transparent status bar. The light status bar is
     * then requested through StatusBarUtils, and any exception is printed and ignored.
     */
    public final void setupStatusBarLegacy() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            StatusBarUtils.setLightStatusBar(getActivity(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result comes back through onMedalsResult, which applies it only if tab 2 is still
     * selected.
     */
    public final void loadMedals() {
        ApiManager.getMedalRecord(userId, (giftRecordMedalResult, e) -> onMedalsResult(giftRecordMedalResult, e));
    }

    /**
     * The result comes back through onDecorsResult, which applies it only if tab 1 is still
     * selected.
     */
    public final void loadDecors() {
        ApiManager.getDecorCardList(userId, (giftRecordDecorResult, e) -> onDecorsResult(giftRecordDecorResult, e));
    }

    /**
     * Recommendations are requested for the shown user's country code and delivered through
     * onFamilyListResult.
     */
    public final void loadFamilyRecommend() {
        ApiManager.getRecommendFamilies(user.getCountry_code(), (familyBeans, e) -> onFamilyListResult(familyBeans, e));
    }

    private void addUserToBlockedList() {
        ProfileApi.addToBlockList(user.getId(), (message, e) -> onBlockCallback(message, e));
    }

    private void onBlockCallback(String message, Exception e) {
        postTask(() -> onBlockResult(e));
    }

    /**
     * On success, isFriend still reads the bean's pre-block is_friend flag, so a friend is removed
     * and FriendListChangedEvent is posted before the id is recorded as blocked. The relation
     * change, a refresh request and the app-wide blocked set follow.
     */
    private void onBlockResult(Exception e) {
        if (e == null) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_block_success));
            if (isFriend()) {
                FriendRepository.getInstance().removeFriendAsync(user.getId());
                EventBus.getDefault().post(new FriendListChangedEvent());
            }
            FriendRepository.getInstance().addBlocked(user.getId());
            EventBus.getDefault().post(new RelationChangedEvent());
            postRefreshEvent();
            AppLifecycleDataStore.INSTANCE.getBlockedUsers().add(user.getId());
        } else {
            ToastUtils.showError(e);
        }
    }

    /**
     * The dialog shows the target's avatar, name, game level and sex. Its two returned strings go
     * to sendReport.
     */
    public final void showReportDialog() {
        ReportDialog dialog = new ReportDialog(getActivity());
        dialog.showUser(user.getImage(), user.getName(), user.getGame().getLevel(), user.getSex());
        dialog.setListener((text, desc) -> sendReport(text, desc));
        dialog.show();
    }

    /**
     * Only confirming the dialog calls deleteFriend.
     */
    public final void showDeleteDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), OnlineStatusFormatter.getLocalizedString(R.string.str_profile_delete_tip));
        confirmDialog.setListener(this::deleteFriend);
        confirmDialog.show();
    }

    private void deleteFriend() {
        ProfileApi.deleteFriend(user.getId(), (message, e) -> onDeleteCallback(message, e));
    }

    private void onDeleteCallback(String message, Exception e) {
        postTask(() -> onDeleteResult(e));
    }

    /**
     * On success, the friend is removed locally, friend-list and relation events are posted, and a
     * refresh is requested; on failure, the error is shown.
     */
    private void onDeleteResult(Exception e) {
        if (e == null) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_delete_success));
            FriendRepository.getInstance().removeFriendAsync(user.getId());
            EventBus.getDefault().post(new FriendListChangedEvent());
            EventBus.getDefault().post(new RelationChangedEvent());
            postRefreshEvent();
        } else {
            ToastUtils.showError(e);
        }
    }

    /**
     * Opens a conversation by passing the target's and the viewer's id, name, sex and icon, with
     * an empty string as the first argument.
     */
    public final void openChat() {
        GlobalConversationHelper.launchConversation(getActivity(), "",
                user.getId(), user.getName(), user.getSex(), user.getImage(),
                GlobalUserState.getGlobalState().getUserId(), GlobalUserState.getGlobalState().getUserName(),
                GlobalUserState.getGlobalState().getUserSex(), GlobalUserState.getGlobalState().getUserIcon());
    }

    public final boolean userIsMissing() {
        return user == null;
    }

    /**
     * Excludes one's own profile even when the bean's friend flag is set.
     */
    public final boolean isFriend() {
        return user != null && user.isIs_friend() && !TextUtils.equals(user.getId(), GlobalUserState.getGlobalState().getUserId());
    }

    /**
     * False when the user is already blocked, missing, or is the viewer.
     */
    public final boolean canBlock() {
        return user != null && !user.isBlock() && !TextUtils.equals(user.getId(), GlobalUserState.getGlobalState().getUserId());
    }

    /**
     * Compares the userId field, not the bean. TextUtils.equals returns true when both ids are
     * null.
     */
    public final boolean isSelf() {
        return TextUtils.equals(userId, GlobalUserState.getGlobalState().getUserId());
    }

    /**
     * Picks first-person or third-person empty-state wording for the family, photo and gift
     * sections.
     */
    public final void updateEmptyTexts(boolean self) {
        if (self) {
            binding.includeProfileFamily.familyEmptyView.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_home_family_recommend_empty));
            binding.photoWallEmptyView.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_photos_empty));
            binding.giftEmptyView.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_gifts_empty));
        } else {
            binding.includeProfileFamily.familyEmptyView.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_family_empty_ta));
            binding.photoWallEmptyView.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_photos_empty_ta));
            binding.giftEmptyView.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_gifts_empty_ta));
        }
    }

    /**
     * With no block in effect, the remark and pin controls show only for a non-self friend, the
     * button row and gift button only on other profiles, and add-friend only for non-friends. Any
     * block then forces all of them, and the edit button, to GONE.
     */
    public final void updateActionVisibility(boolean self, boolean isFriend) {
        binding.edit.setImageResource(self ? R.drawable.ic_edit_dark : R.drawable.ic_more);
        ((TextView) binding.getRoot().findViewById(R.id.edit_word)).setText(self ? R.string.str_profile_button_edit : R.string.str_profile_button_more);
        binding.userNameEdit.setVisibility((self || !isFriend) ? GONE : VISIBLE);
        binding.getRoot().findViewById(R.id.user_name_edit_word).setVisibility((self || !isFriend) ? GONE : VISIBLE);
        binding.userTop.setVisibility((self || !isFriend) ? GONE : VISIBLE);
        binding.getRoot().findViewById(R.id.user_top_word).setVisibility((self || !isFriend) ? GONE : VISIBLE);
        binding.btnLayout.setVisibility(self ? GONE : VISIBLE);
        binding.addFriend.setVisibility(isFriend ? GONE : VISIBLE);
        ((View) binding.addFriend.getParent()).setVisibility(isFriend ? GONE : VISIBLE);
        binding.sendGift.setVisibility(self ? GONE : VISIBLE);
        ((View) binding.sendGift.getParent()).setVisibility(self ? GONE : VISIBLE);

        if (blockState || blockedInfo) {
            binding.edit.setVisibility(GONE);
            binding.getRoot().findViewById(R.id.edit_word).setVisibility(GONE);
            binding.userNameEdit.setVisibility(GONE);
            binding.getRoot().findViewById(R.id.user_name_edit_word).setVisibility(GONE);
            binding.userTop.setVisibility(GONE);
            binding.getRoot().findViewById(R.id.user_top_word).setVisibility(GONE);
            binding.btnLayout.setVisibility(GONE);
            binding.addFriend.setVisibility(GONE);
            ((View) binding.addFriend.getParent()).setVisibility(GONE);
            binding.sendGift.setVisibility(GONE);
            ((View) binding.sendGift.getParent()).setVisibility(GONE);
        }
    }

    /**
     * With a group, the family card is filled in. Without one, the empty layout shows, and on
     * one's own profile a recommendation adapter is created before the fetch so that
     * refreshFamilyList has an adapter to notify.
     */
    public final void bindFamily(GroupBean group) {
        if (group != null) {
            binding.includeProfileFamily.familyEmptyLayout.setVisibility(GONE);
            binding.includeProfileFamily.familyId.setVisibility(VISIBLE);
            binding.includeProfileFamily.familyContainer.setVisibility(VISIBLE);
            binding.includeProfileFamily.familyId.setText(OnlineStatusFormatter.getFormattedString(R.string.str_family_id, group.gid));

            ImageLoader.loadUrlWithPlaceholder(getContext(), group.image, binding.includeProfileFamily.familyImage, R.drawable.default_family_icon);
            binding.includeProfileFamily.familyLevel.setText(OnlineStatusFormatter.getFormattedString(R.string.str_level, group.level_val));

            binding.includeProfileFamily.familyName.setText(group.name);
            binding.includeProfileFamily.familyMembersCount.setText(String.valueOf(group.member_count));
            binding.includeProfileFamily.familyActiveValue.setText(String.valueOf(group.active_point));
            Bitmap familyFlag = CountryCodeManager.getInstance().loadFlagBitmap(group.country_code);
            binding.includeProfileFamily.ivNation.setImageBitmap(familyFlag);
            bindFamilyTitle(group);
        } else {
            binding.includeProfileFamily.familyEmptyLayout.setVisibility(VISIBLE);
            binding.includeProfileFamily.familyId.setVisibility(GONE);
            binding.includeProfileFamily.familyContainer.setVisibility(GONE);
            if (isSelf()) {
                initFamilyAdapter();
                loadFamilyRecommend();
            }
        }
    }

    /**
     * A new adapter is created on each call, always over the same familyGroups list, and lays
     * items out horizontally.
     */
    public final void initFamilyAdapter() {
        groupMemberAdapter = new FamilyListAdapter(familyGroups);
        groupMemberAdapter.setOnItemClickListener(this::onFamilyJoin);
        binding.includeProfileFamily.familyRecommendRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.includeProfileFamily.familyRecommendRecyclerview.setAdapter(groupMemberAdapter);
    }

    /**
     * Maps the title strings owner, deputy, elder and elite to their labels. Any other value,
     * including null, gets the member label.
     */
    public final void bindFamilyTitle(GroupBean group) {
        if (TextUtils.equals(group.title, "owner")) {
            binding.includeProfileFamily.familyPatriarch.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_boss));
        } else if (TextUtils.equals(group.title, "deputy")) {
            binding.includeProfileFamily.familyPatriarch.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_deputy));
        } else if (TextUtils.equals(group.title, "elder")) {
            binding.includeProfileFamily.familyPatriarch.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_elder));
        } else if (TextUtils.equals(group.title, "elite")) {
            binding.includeProfileFamily.familyPatriarch.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_elite));
        } else {
            binding.includeProfileFamily.familyPatriarch.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_members_slave));
        }
        binding.includeProfileFamily.familyPatriarch.setVisibility(VISIBLE);
    }

    /**
     * An empty signature is replaced by a placeholder string, so the introduction is hidden only
     * if that placeholder is itself empty. The location falls back to a placeholder as well, and
     * the flag is hidden when no bitmap loads.
     */
    public final void bindUserInfo(UserBean user) {
        ImageLoader.loadAvatar(getContext(), user.getImage(), binding.userHead.getRealHeadImage());
        binding.userHead.setUserSex(user.getSex());
        binding.userName.setText(user.getName());
        binding.title.setText(OnlineStatusFormatter.getFormattedString(R.string.str_level, user.getGame().getLevel()));
        binding.userPopularity.setText(String.valueOf(user.getPopular()));
        binding.userUid.setText(OnlineStatusFormatter.getFormattedString(R.string.str_id, user.getUid()));
        String signature = TextUtils.isEmpty(user.getSignature()) ? OnlineStatusFormatter.getLocalizedString(R.string.str_signature_empty) : user.getSignature();
        binding.userIntroduce.setText(signature);
        binding.userIntroduce.setVisibility(TextUtils.isEmpty(signature) ? GONE : VISIBLE);
        LocationBean location = user.getLocation_v2();
        binding.ivAddressEdit.setVisibility(isSelf() ? VISIBLE : GONE);
        binding.getRoot().findViewById(R.id.iv_address_edit_word).setVisibility(isSelf() ? VISIBLE : GONE);
        binding.userAddress.setText(location != null && !TextUtils.isEmpty(location.s) ? location.s : OnlineStatusFormatter.getLocalizedString(R.string.str_location_empty));
        Bitmap userFlag = CountryCodeManager.getInstance().loadFlagBitmap(user.getCountry_code());
        if (userFlag != null) {
            binding.ivNation.setVisibility(VISIBLE);
            binding.ivNation.setImageBitmap(userFlag);
        } else {
            binding.ivNation.setVisibility(GONE);
        }
        binding.userHead.setHeadDecorate(user.getAvatar_box());
        binding.userName.applyVipInfoWithColor(user.getVipInfo(), Color.parseColor("#2C2C2C"));
        binding.vipInfo.handleVipInfo(user.getVipInfo());
    }

    /**
     * A null list keeps the old adapter but shows the empty state. A non-null list gets a new
     * three-column layout manager and adapter each time, and an empty one still shows the empty
     * view.
     */
    public final void bindPhotos(List<PhotoBean> photos) {
        if (photos != null) {
            binding.photoWallRecyclerview.setFocusable(false);
            binding.photoWallRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
            this.photoAdapter = new ProfilePhotoAdapter(getContext(), photos);
            binding.photoWallRecyclerview.setAdapter(this.photoAdapter);
        }
        showPhotosEmpty(CommonUtils.isCollectionEmpty(photos));
    }

    public final void bindGameStats(GameBean game) {
        if (game != null) {
            // A total of 1 or less picks the single-game format. Both progress bars take the raw
            // rates as their progress values.
            binding.includeProfileRecord.recordRate.setText(OnlineStatusFormatter.getFormattedString(game.getTotal() > 1 ? R.string.str_record_rate : R.string.str_record_rate_single, game.getTotal(), game.getOddsRate()));
            binding.includeProfileRecord.recordTotal.setText(OnlineStatusFormatter.getFormattedString(R.string.str_record_total, game.getTotal()));
            binding.includeProfileRecord.recordWin.setText(OnlineStatusFormatter.getFormattedString(R.string.str_record_win, game.getWin()));
            binding.includeProfileRecord.recordFail.setText(OnlineStatusFormatter.getFormattedString(R.string.str_record_fail, game.getLose()));
            binding.includeProfileRecord.recordWinRate.setText(OnlineStatusFormatter.getFormattedString(R.string.str_record_odds_rate, game.getOddsRate()));
            binding.includeProfileRecord.winProgressbar.setProgress(game.getOddsRate());
            binding.includeProfileRecord.recordEscapeRate.setText(OnlineStatusFormatter.getFormattedString(R.string.str_record_escape_rate, game.getEscapeRate()));
            binding.includeProfileRecord.escapeProgressbar.setProgress(game.getEscapeRate());
        }
    }

    /**
     * Returns early on null data or an empty pop list, leaving any earlier adapter as it was. The
     * first bind sorts the bean's own list in place by its natural ordering; later binds pass the
     * list through unsorted.
     */
    public final void bindMiniGames(UserInfoResult.MiniGameDatas data) {
        if (data == null || CommonUtils.isCollectionEmpty(data.pop)) return;
        if (miniGameAdapter == null) {
            List<UserInfoResult.MiniGameDatasPopItem> items = data.pop == null ? new ArrayList<>(0) : data.pop;
            Collections.sort(items);
            miniGameAdapter = new MiniGameRecordAdapter(items, binding.includeProfileRecord.miniGameRecordGridview.getContext());
            binding.includeProfileRecord.miniGameRecordGridview.setAdapter(miniGameAdapter);
        } else {
            List<UserInfoResult.MiniGameDatasPopItem> items = data.pop == null ? new ArrayList<>(0) : data.pop;
            miniGameAdapter.setRecords(items);
        }
    }

    /**
     * The server message replaces the banner text only when it is non-empty; otherwise the
     * layout's existing text stays.
     */
    public final void bindBlockInfo(UserBean.BlockInfo blockInfo) {
        blockedInfo = blockInfo != null && blockInfo.blocked;
        if (blockedInfo) {
            binding.blockLayout.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(blockInfo.message)) {
                binding.blockText.setText(blockInfo.message);
            }
        } else {
            binding.blockLayout.setVisibility(GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindRoomStatus(UserBean.RoomStatus room) {
        // A missing room hides both room views. A missing cover leaves the cover image unchanged.
        if (room != null) {
            binding.roomStatus.setVisibility(VISIBLE);
            binding.roomStatusView.setVisibility(VISIBLE);
            if (room.cover != null) {
                ImageLoader.loadUrlWithPlaceholder(getActivity(), room.cover.url, binding.roomCover, R.drawable.default_cover);
            }
            binding.roomId.setText(room.room_id);
            binding.userCount.setText(room.userCount + "");
            // The first matching room-type check picks the icon, and a room matching none gets the
            // last icon in the chain.
            binding.roomType.setImageResource(room.isRaltaFen() ? R.drawable.ic_room_type_fm : room.isLudoRoom() ? R.drawable.ic_room_type_ludo : room.isLudoRoomNew() ?
                    R.drawable.ic_room_type_ludo : room.isRennoRexRoom() ? R.drawable.ic_room_rob_sing : R.drawable.ic_room_type_werewolf);
            binding.roomTitle.setText(room.title);
            Bitmap bitmap = CountryCodeManager.getInstance().loadFlagBitmap(room.country_code);
            binding.roomCountry.setImageBitmap(bitmap);
        } else {
            binding.roomStatus.setVisibility(GONE);
            binding.roomStatusView.setVisibility(GONE);
        }
    }

    /**
     * Either direction of blocking sets blockState. When both are true, the been-blocked hint
     * wins.
     */
    public final void updateBlockHint(boolean block, boolean beBlocked) {
        this.blockState = (block || beBlocked);
        if (blockState) {
            binding.reportLayout.setVisibility(VISIBLE);
            if (beBlocked) {
                binding.reportText.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_beblock_hint));
            } else {
                binding.reportText.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_block_hint));
            }
        } else {
            binding.reportLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows either the empty layout or the list, never both.
     */
    public final void showItemsEmpty(boolean empty) {
        binding.giftEmptyLayout.setVisibility(empty ? VISIBLE : GONE);
        binding.giftRecyclerview.setVisibility(empty ? GONE : VISIBLE);
    }

    public final void showPhotosEmpty(boolean empty) {
        binding.photoWallEmptyLayout.setVisibility(empty ? VISIBLE : GONE);
        binding.photoWallRecyclerview.setVisibility(empty ? GONE : VISIBLE);
    }

    /**
     * An empty remark falls back to the real name. The pin icon follows isPinned.
     */
    public final void updateNameAndPin(String name, boolean isPinned) {
        binding.userName.setText(TextUtils.isEmpty(name) ? user.getName() : name);
        binding.userTop.setImageResource(isPinned ? R.drawable.ic_user_top : R.drawable.ic_user_untop);
    }

    /**
     * Called by the remark dialog to clear the remark on the server. On success, the real name is
     * restored and an empty remark is pushed to the RN bridge.
     */
    @Override
    public void onClear() {
        ProfileApi.unsetFriendRemark(user.getId(), (message, e) -> onRemarkClearCallback(message, e));
    }

    private void onRemarkClearCallback(String message, Exception e) {
        postTask(() -> onRemarkCleared(e));
    }

    private void onRemarkCleared(Exception e) {
        if (e == null) {
            updateNameAndPin("", FriendRemarkCache.isRemarkFlagged(user.getId()));
            RnBridgeEvents.updateRemark(new UnifiedBridgeModel.RNRemark(user.getId(), ""));
        } else {
            ToastUtils.showError(e);
        }
    }

    /**
     * Called by the remark dialog. On success, the new remark becomes the displayed name and is
     * pushed to the RN bridge.
     */
    @Override
    public void onSubmit(String remark) {
        ProfileApi.setFriendRemark(user.getId(), remark, (message, e) -> onRemarkResult(remark, message, e));
    }

    private void onRemarkResult(String remark, String message, Exception e) {
        postTask(() -> onRemarkUpdated(e, remark));
    }

    private void onRemarkUpdated(Exception e, String remark) {
        if (e == null) {
            updateNameAndPin(remark, FriendRemarkCache.isRemarkFlagged(user.getId()));
            RnBridgeEvents.updateRemark(new UnifiedBridgeModel.RNRemark(user.getId(), remark));
        } else {
            ToastUtils.showError(e);
        }
    }

    /**
     * This callback receives the set-top request's result from onFriendTopClick and forwards it to
     * onTopPinned.
     */
    private void onFriendRequestResult(String message, Exception e) {
        postTask(() -> onTopPinned(e));
    }

    /**
     * On success, the name is redrawn from the cached remark with the pinned icon, and the bridge
     * is told the pin flag is 1.
     */
    private void onTopPinned(Exception e) {
        if (e == null) {
            updateNameAndPin(FriendRemarkCache.getRemark(user.getId()), true);
            RnBridgeEvents.updateInTop(new UnifiedBridgeModel.RNInTop(user.getId(), 1));
        } else {
            ToastUtils.showError(e);
        }
    }

    /**
     * Sends top flag 0; on success, onUnpinned shows the unpinned icon and tells the bridge 0.
     */
    private void unpinFriend() {
        ProfileApi.setFriendTop(user.getId(), 0, (message, e) -> onUnpinCallback(message, e));
    }

    private void onUnpinCallback(String message, Exception e) {
        postTask(() -> onUnpinned(e));
    }

    private void onUnpinned(Exception e) {
        if (e == null) {
            updateNameAndPin(FriendRemarkCache.getRemark(user.getId()), false);
            RnBridgeEvents.updateInTop(new UnifiedBridgeModel.RNInTop(user.getId(), 0));
        } else {
            ToastUtils.showError(e);
        }
    }

    private void onMedalsResult(GiftRecordMedalResult result, Exception e) {
        postTask(()-> {
            // An error toasts and, if the medal tab is still selected, clears the grid to its
            // empty state. onMedalsLoaded still runs afterwards, and a null result does nothing
            // there.
            if (e != null) {
                ToastUtils.showError(e);
                if (binding.tabLayout.getSelectedTabPosition() == 2) {
                    decorAdapter.setItems(new ArrayList<>());
                    showItemsEmpty(true);
                }
            }
            onMedalsLoaded(result);
        });
    }

    private void onMedalsLoaded(GiftRecordMedalResult medalsResult){
        int selectedTabPosition = this.binding.tabLayout.getSelectedTabPosition();
        // The tab check drops results that arrive after the user has switched away from the medal
        // tab.
        if (selectedTabPosition == 2 && medalsResult != null) {
            Collections.sort(medalsResult.badges, ProfileView::compareMedalSort);
            List<DecorItem> result = new ArrayList<>();
            for (GiftRecordMedalResult.MedalItem item : medalsResult.badges) {
                DecorItem decorItem = new DecorItem();
                decorItem.name = item.name;
                decorItem.image = item.img;
                decorItem.type = item.type;
                decorItem.giftType = giftType;
                result.add(decorItem);
            }
            decorAdapter.setItems(result);
            showItemsEmpty(CommonUtils.isCollectionEmpty(result));
        }
    }

    /**
     * Sorts descending by sort. For lhs 5 and rhs 2 it returns 2 - 5 = -3, so the item with 5
     * comes first.
     */
    public static int compareMedalSort(GiftRecordMedalResult.MedalItem lhs, GiftRecordMedalResult.MedalItem rhs) {
        return rhs.sort - lhs.sort;
    }

    /**
     * Only the result is forwarded. With a null result, onDecorsLoaded changes nothing.
     */
    private void onDecorsResult(GiftRecordDecorResult result, Exception e) {
        postTask(()-> onDecorsLoaded(result));
    }

    private void onFamilyListResult(FamilyBeans beans, Exception e) {
        // Uses the view's own post rather than postTask.
        post(()-> onFamilyListLoaded(e, beans));
    }

    private void onFamilyListLoaded(Exception e, FamilyBeans result) {
        // Only a successful load replaces the list contents. groupMemberAdapter must already
        // exist, which bindFamily ensures by calling initFamilyAdapter before loadFamilyRecommend.
        if (e == null) {
            familyGroups.clear();
            familyGroups.addAll(result.groups);
            refreshFamilyList();
        }
    }

    /**
     * Notifies the adapter of the refilled list, and wires the arrow that opens the full family
     * list on one's own profile.
     */
    public final void refreshFamilyList() {
        groupMemberAdapter.notifyDataSetChanged();
        // The own-family card stays hidden. Visibility of the other parts of the family section
        // follows whether the recommendation list is empty.
        binding.includeProfileFamily.familyContainer.setVisibility(GONE);
        binding.includeProfileFamily.familyEmptyLayout.setVisibility(familyGroups.size() == 0 ? VISIBLE : GONE);
        binding.includeProfileFamily.familyRecommendRecyclerview.setVisibility(familyGroups.size() == 0 ? GONE : VISIBLE);
        binding.includeProfileFamily.familyRightArrowRe.setVisibility(familyGroups.size() == 0 ? GONE : VISIBLE);
        binding.getRoot().findViewById(R.id.family_right_arrow_re_word).setVisibility(familyGroups.size() == 0 ? GONE : VISIBLE);
        binding.includeProfileFamily.familyRightArrowRe.setOnClickListener(this::onFamilyMoreClick);
    }

    private void onFamilyMoreClick(View v) {
        if (isSelf()) {
            FamilyListActivity.Launch(getActivity());
        }
    }

    /**
     * Applies decorations only while tab 1 is selected, and shows the empty state when the list is
     * null or empty.
     */
    private void onDecorsLoaded(GiftRecordDecorResult result) {
        int selectedTabPosition = this.binding.tabLayout.getSelectedTabPosition();
        if (selectedTabPosition == 1 && result != null) {
            decorAdapter.setItems(result.decors);
            showItemsEmpty(CommonUtils.isCollectionEmpty(result.decors));
        }
    }

    private void onInsResult(InsBean result, Exception e) {
        postTask(()-> onInsLoaded(result));
    }

    /**
     * Nothing happens unless both the result and its image list are present.
     */
    private void onInsLoaded(InsBean result) {
        if (result!=null && result.getImages() != null) {
            bindInsPhotos(result.getImages());
        }
    }

    private void onInsClick(View v) {
        WebViewActivity.openUrl(getContext(), ApiManager.instagramAuthUrl);
    }

    /**
     * Only tab 0 uses decorItems. Tabs 1 and 2 fill the same adapter from their own loads, and a
     * stale call made while they are selected changes nothing.
     */
    public final void refreshItemsTab() {
        int selectedTabPosition = this.binding.tabLayout.getSelectedTabPosition();
        if (selectedTabPosition == 0) {
            decorAdapter.setItems(decorItems);
            showItemsEmpty(CommonUtils.isCollectionEmpty(decorItems));
        }
    }

    /**
     * The report dialog's two strings become the reason and the free text sent with the target's
     * id.
     */
    private void sendReport(String reason, String text) {
        ProfileApi.reportUser(user.getId(), reason, text, (message, e) -> onReportCallback(message, e));
    }

    private void onReportCallback(String message, Exception e) {
        postTask(() -> showReportResult(e));
    }

    /**
     * Only a toast results; the success and error outcomes differ in message only.
     */
    public static void showReportResult(Exception e) {
        if (e == null) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_report_success));
        } else {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_report_error));
        }
    }

    /**
     * Dispatches a ProfileResult with only userId set.
     */
    public final void postRefreshEvent() {
        ProfileResult result = new ProfileResult();
        result.userId = userId;
        ProfileEventDispatcher.getInstance().dispatch(result);
    }

    /**
     * Sends the join request with the text typed in the dialog. The analytics event is tracked
     * when the request is sent, not when it succeeds.
     */
    private void applyFamily(FamilyBeans.FamilyBean familyBean, String content) {
        FamilyGroupApi.requestJoinFamily(familyBean._id, content, (id, e) -> onFamilyApplyResult(id, e));
        EventReporter.trackEvent("7rl31e");
    }

    private void onFamilyApplyResult(Integer id, Exception e) {
        post(()-> showApplyFamilyResult(e));
    }

    /**
     * Both outcomes go through createErrorRunnable: an error shows its message, and success shows
     * the localized string_family_apply_in text.
     */
    public static void showApplyFamilyResult(Exception e){
        if (e != null) {
            ToastRunnables.createErrorRunnable(e.getMessage()).run();
        } else {
            ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_family_apply_in)).run();
        }
    }

    /**
     * Called by the recommendation adapter. A null family does nothing; otherwise the dialog shows
     * the family image and level, and the submitted text goes to applyFamily.
     */
    @Override
    public void onFamilyJoin(FamilyBeans.FamilyBean group) {
        if (TouristGuard.checkFamilyApplyAllowed()) return;
        if (group != null) {
            FamilyApplyDialog dialog = new FamilyApplyDialog(getActivity(), group.image, group.level);
            dialog.setListener(text -> applyFamily(group, text));
            dialog.show();
        }
    }

    /**
     * FriendRemarkCache.isRemarkFlagged is read as the pinned state. A pinned friend gets a
     * confirmation before unpinning, while an unpinned one is pinned at once with flag 1.
     */
    public final void onFriendTopClick() {
        if (FriendRemarkCache.isRemarkFlagged(user.getId())) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), OnlineStatusFormatter.getLocalizedString(R.string.str_profile_friend_top_tip));
            confirmDialog.setListener(this::unpinFriend);
            confirmDialog.show();
        } else {
            ProfileApi.setFriendTop(user.getId(), 1, (message, e) -> onFriendRequestResult(message, e));
        }
    }

    /**
     * The presenter callback may arrive off the main thread, so binding is posted.
     */
    private void onProfileResult(ProfileResponse response) {
        postTask(()-> onProfileLoaded(response));
    }

    private void onProfileLoaded(ProfileResponse response) {
        if (response.getE() == null) {
            // Stores the response bean in user before bindUser runs. For a friend, the name and
            // pin icon are then overridden from FriendRemarkCache, replacing the plain name set by
            // bindUserInfo.
            bindUser(user = response.userBean);
            if (user.isIs_friend()) {
                updateNameAndPin(FriendRemarkCache.getRemark(user.getId()), FriendRemarkCache.isRemarkFlagged(user.getId()));
            }
        } else {
            ToastUtils.enqueueIfNotEmpty(response.getE().getMessage());
        }
    }
}
