/*
 * Shows a bottom-anchored dialog for an incoming friend request and turns the user's choice into
 * server calls. Construction inflates the layout, sizes the window, wires the buttons, starts an
 * async profile load and subscribes to EventBus; `dismiss` undoes the subscription. Accepting,
 * rejecting, the close button and the back key all end in `dismiss`. Checking the box makes
 * `dismiss` also disable further requests, broadcast a `ResetEvent` and mark requests handled. Any
 * `ResetEvent` posted elsewhere closes the dialog through `onFriendHandled`.
 */
package com.cybemex.norlevik.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import api.ApiManager;

import com.garteria.view.DensityUtils;
import com.norlevik.R;
import com.cybemex.norlevik.manager.NorleVikDataSourceManager;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_share.analytics.ReportRobot;

import app.LogicUtils;
import app.room.event.RoomEvents;
import app.toolkit.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import profile.ProfileNavigator;

import org.greenrobot.eventbus.ThreadMode;

public class FriendRequestDialog extends SafeDialog {

    public static final String TAG = "FlightFriendDialog";
    public Context appContext;
    public final String targetUserId;
    public View btnSure;
    public View btnCancel;
    public UserHeadView userHeadView;
    public TextView userNameText;
    public TextView userLevelText;
    public TextView userPopularityText;
    public View userDetailContainer;
    public View btnClose;
    public CheckBox closeRequestCheckBox;
    /**
     * Mirrors the checkbox and is read only in `dismiss`; it is false at construction, so the box
     * always starts unchecked.
     */
    public boolean closeFriendRequest;

    public FriendRequestDialog(@NonNull Context context, String userId) {
        this(context, R.style.DarkDialog, userId);
    }

    /**
     * `init` runs here, so every view field is bound and the EventBus subscription is live before
     * the caller gets the instance.
     */
    public FriendRequestDialog(@NonNull Context context, @StyleRes int themeResId, String userId) {
        super(context, themeResId);
        this.targetUserId = userId;
        this.appContext = context;
        init();
    }

    /**
     * Dismisses before the network call; the server's message, if any, is shown as a toast once
     * the callback arrives.
     */
    public final void rejectFriendRequest() {
        dismiss();
        ApiManager.rejectFriend(targetUserId, (m,e) -> runSafely(() -> showToast(m)));
    }

    /**
     * Replaces the reject handler set in `initListener`; the supplied listener alone then decides
     * what the cancel button does.
     */
    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        btnCancel.setOnClickListener(cancelClickListener);
    }

    /**
     * Replaces the accept handler set in `initListener`, so the accept API call and report no
     * longer happen unless the new listener makes them.
     */
    public void setSureClickListener(View.OnClickListener sureClickListener) {
        btnSure.setOnClickListener(sureClickListener);
    }

    /**
     * A purely numeric target ID gets a login-info toast and no navigation; any other ID opens
     * that user's profile.
     */
    public final void openUserDetail() {
        if (LogicUtils.isNumeric(targetUserId)) {
            ToastUtils.enqueueResId(R.string.str_login_info);
            return ;
        }
        ProfileNavigator.openProfile(targetUserId);
    }

    /**
     * A null result leaves the layout's default views untouched; level and popularity are
     * formatted into their string resources as decimal text.
     */
    public final void bindUserInfo(UserInfoResult userInfo) {
        if (userInfo != null) {
            userHeadView.setUserSex(userInfo.sex);
            userHeadView.setUserHeadImageUrl(userInfo.image);
            userNameText.setText(userInfo.name);
            userLevelText.setText(OnlineStatusFormatter.getFormattedString(R.string.dialog_user_detail_user_level, Integer.toString(userInfo.game.level)));
            userPopularityText.setText(OnlineStatusFormatter.getFormattedString(R.string.user_popular_text, Integer.toString(userInfo.popular)));
        }
    }

    /**
     * Every exit path comes through here, including the back key and a `ResetEvent`, so the
     * opt-out side effects run whichever way the dialog closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Only when the box was ticked: turns off further requests on the server, tells other
        // listeners to reset, and records the request as handled.
        if (closeFriendRequest) {
            ApiManager.disableFriendRequireAt();
            EventBus.getDefault().post(new RoomEvents.ResetEvent());
            NorleVikDataSourceManager.getInstance().markAddFriendHandled();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Views must exist before `initWindow` and `initListener` touch them, and registration comes
     * last so no event arrives before the dialog is built.
     */
    public final void init() {
        initView();
        initWindow();
        initListener();
        initData();
        EventBus.getDefault().register(this);
    }

    public final void initData() {
        loadUserInfo(targetUserId);
    }

    public final void initListener() {
        btnSure.setOnClickListener((view) -> acceptFriendRequest());
        btnCancel.setOnClickListener((view) -> onCancelClick(view));
        userDetailContainer.setOnClickListener((view) -> onDetailClick(view));
        btnClose.setOnClickListener((view) -> onCloseClick(view));
    }

    @SuppressLint("InflateParams")
    public final void initView() {
        // Inflated without a parent, so the layout's root params are not applied; `initWindow`
        // sets the window size instead.
        View decorView = LayoutInflater.from(appContext).inflate(R.layout.layout_dialog_flight_receive_friend, null);
        decorView.setFocusable(true);
        decorView.setFocusableInTouchMode(true);
        // The root view takes focus so it receives key events; back is consumed and routed through
        // `dismiss` rather than left to default dialog cancel handling.
        decorView.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(decorView);

        userDetailContainer = decorView.findViewById(R.id.rl_user_detail_container);
        btnSure = decorView.findViewById(R.id.btn_sure);
        btnCancel = decorView.findViewById(R.id.btn_cancel);
        // These lookups go through the dialog; that works only because `setContentView` has
        // already run.
        userHeadView = findViewById(R.id.user_head_view);
        userNameText = findViewById(R.id.voice_user_name);
        userLevelText = findViewById(R.id.voice_user_level);
        userPopularityText = findViewById(R.id.voice_user_popularity);
        btnClose = findViewById(R.id.ibtn_close);
        closeRequestCheckBox = findViewById(R.id.close_friend_request);
        closeRequestCheckBox.setChecked(closeFriendRequest);
        closeRequestCheckBox.setOnCheckedChangeListener((button, checked) -> onCloseRequestChecked(button, checked));
    }

    public final void initWindow() {
        // The target width is 360dp, but it is used only if it leaves more than a quarter of the
        // screen free. If 360dp is 1080 px on a 1080 px screen, the free space is 0, which is not
        // over 270, so the width becomes 1026 px (95%).
        int expectWidth = DensityUtils.dpToPx(360.0F);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        int mini = (int) ((float) DensityUtils.getScreenWidth() * 0.25f);
        if ((DensityUtils.getScreenWidth() - expectWidth) > mini) {
            attributes.width = expectWidth;
        } else {
            attributes.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        // Anchored to the bottom and lifted 80dp from it.
        attributes.gravity = Gravity.BOTTOM;
        attributes.y = DensityUtils.dpToPx(80.0F);
        getWindow().setAttributes(attributes);
    }

    private void onCancelClick(View view) {
        rejectFriendRequest();
    }

    private void onDetailClick(View view) {
        openUserDetail();
    }

    private void onCloseClick(View view) {
        rejectFriendRequest();
    }

    private void onCloseRequestChecked(CompoundButton button, boolean checked) {
        this.closeFriendRequest = checked;
    }

    /**
     * Dismisses, records the accept for analytics, then calls the server; the reply's message is
     * toasted when it arrives.
     */
    public final void acceptFriendRequest() {
        dismiss();
        ReportRobot.robot.reportLudoAcceptFriend();
        ApiManager.acceptFriend(targetUserId, (m,e) -> runSafely(() -> showErrorMessage(e, m)));
    }

    public static void showToast(String message) {
        ToastUtils.enqueueIfNotEmpty(message);
    }

    /**
     * The exception is not used; only a non-empty message is shown.
     */
    public static void showErrorMessage(Exception error, String message) {
        ToastUtils.enqueueIfNotEmpty(message);
    }

    /**
     * An empty ID skips the request, leaving the default views. Errors thrown while issuing the
     * call are printed, not rethrown. The result reaches `bindUserInfo` through `runSafely`.
     */
    public final void loadUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return ;
        }
        try {
            ApiManager.getUserInfoByType("dialog", userId, (r,e) -> runSafely(() -> onUserInfoLoaded(r)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onUserInfoLoaded(UserInfoResult userInfo) {
        bindUserInfo(userInfo);
    }

    /**
     * Drops the context reference; `initView` inflates from it, so it must not run again after
     * this.
     */
    @Override
    public void release() {
        this.appContext = null;
    }

    /**
     * Records this target as handled once the dialog is actually on screen, separately from the
     * opt-out marking in `dismiss`.
     */
    @Override
    public void show() {
        super.show();
        NorleVikDataSourceManager.getInstance().markAddFriendHandled(targetUserId);
    }

    /**
     * Runs on the main thread, so a reset posted from any thread closes the dialog safely with
     * respect to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendHandled(RoomEvents.ResetEvent resetEvent) {
        dismiss();
    }

}
