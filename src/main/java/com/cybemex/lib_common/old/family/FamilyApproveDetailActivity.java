/*
 * Shows one family join applicant and lets the user approve or ignore them. launch hands the
 * FamilyMemberStatus over through TransportHelper under TAG, and onCreate reads it back, closing
 * at once if nothing was stored. Button clicks call FamilyGroupApi, and the callbacks move to the
 * UI thread. On success they update the held status, redraw through initData and post EventBus
 * events so other screens refresh. initView must run before initListener and initData, which use
 * the views it looks up.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import family.member.FamilyMemberStatus;

import app.callback.FamilyGroupApi;

import com.garteria.transport.TransportHelper;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.view.UserAvatarView;
import com.safedk.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import app.toolkit.UiThread2;

import app.model3.LabelHolders;

import app.model3.FamilyChangedEvent;

import profile.ProfileNavigator;

import app.imageloader.ImageLoader;

public class FamilyApproveDetailActivity extends SafeActivity {
    public final static String TAG = "FamilyApproveDetailActivity";


    /**
     * Set in onCreate from the transport store and changed in place by the approve and ignore
     * callbacks; initData redraws from it.
     */
    public FamilyMemberStatus approveInfo;


    //view
    public View backButton;
    public UserAvatarView userHeadView;
    public TextView userNameView;
    public TextView approveReasonView;
    public TextView familyNameView;
    public TextView approveStatusView;
    public View ignoreAllButton;
    public View approveAllButton;

    public static void launch(Context context, FamilyMemberStatus status) {
        Intent intent = new Intent(context, FamilyApproveDetailActivity.class);
        // The status object goes through TransportHelper, not the Intent, keyed by TAG; onCreate
        // reads it back with the same key.
        TransportHelper.putTransportable(TAG, status);
        startActivityWithLog(context, intent);
    }

    //network
    private void onIgnoreDone(Exception exception) {
        // On failure nothing changes and no message is shown; initData is not rerun, so the action
        // buttons keep their current visibility.
        if (null == exception) {
            approveInfo.groupName = GlobalUserState.getGlobalState().getUserName();
            // Stores status "-6" and the current user's name in groupName, then redraws from the
            // changed object.
            approveInfo.setStatus("-6");
            initData();
            EventBus.getDefault().post(new FamilyChangedEvent());
        }
    }

    private void onIgnoreCallback(String emptyResult, Exception exception) {
        // View work is moved onto the UI thread through UiThread2.postSafely; the result string is
        // not used.
        UiThread2.postSafely(() -> this.onIgnoreDone(exception));
    }

    private void onApproveDone(Exception exception) {
        if (null == exception) {
            approveInfo.groupName = GlobalUserState.getGlobalState().getUserName();
            // Same as the ignore path but with status "3", plus an extra LabelHolders.EmptyOne
            // event.
            approveInfo.setStatus("3");
            initData();
            EventBus.getDefault().post(new FamilyChangedEvent());
            EventBus.getDefault().post(new LabelHolders.EmptyOne());

        }
    }

    private void onApproveCallback(String emptyResult, Exception exception) {
        UiThread2.postSafely(() -> this.onApproveDone(exception));
    }


    public final void initData() {
        if (null != approveInfo) {
            // Fields are read as stored: the avatar image comes from description, the display name
            // from avatar and countryCode, and the reason text from ownerId.
            ImageLoader.loadAvatar(this, approveInfo.description, userHeadView.getRealUserHeadView());
            userNameView.setText(AppLifecycleDataStore.INSTANCE.getDisplayName(approveInfo.avatar, approveInfo.countryCode));
            familyNameView.setText(OnlineStatusFormatter.getFormattedString(R.string.string_family_approve_family_name, approveInfo.ownerName));
            approveReasonView.setText(approveInfo.ownerId);
            approveStatusView.setText(approveInfo.tipText);
            approveStatusView.setTextColor(approveInfo.statusColor);
            // A non-empty tipText shows the status line and hides both action buttons; an empty
            // tipText hides the status line and shows the buttons.
            approveStatusView.setVisibility(!TextUtils.isEmpty(approveInfo.tipText) ? View.VISIBLE : View.GONE);
            approveAllButton.setVisibility(!TextUtils.isEmpty(approveInfo.tipText) ? View.GONE : View.VISIBLE);
            ignoreAllButton.setVisibility(!TextUtils.isEmpty(approveInfo.tipText) ? View.GONE : View.VISIBLE);
        }
    }


    public final void initListener() {
        backButton.setOnClickListener(v -> finish());
        // approveInfo.avatar is the value passed as the member key to both API calls and to the
        // profile page.
        ignoreAllButton.setOnClickListener(v -> FamilyGroupApi.ignoreMember(approveInfo.avatar, this::onIgnoreCallback));
        approveAllButton.setOnClickListener(v -> FamilyGroupApi.acceptMember(approveInfo.avatar, this::onApproveCallback));
        userHeadView.setOnClickListener(v -> ProfileNavigator.openProfile(approveInfo.avatar));
    }

    public final void initView() {
        backButton = findViewById(R.id.iv_back);
        userHeadView = findViewById(R.id.user_head);
        userNameView = findViewById(R.id.user_name);
        familyNameView = findViewById(R.id.tv_family_name);
        approveReasonView = findViewById(R.id.tv_approve_reason);
        ignoreAllButton = findViewById(R.id.id_family_ignore_all);
        approveAllButton = findViewById(R.id.id_family_approve_all);
        approveStatusView = findViewById(R.id.tv_approve_status);
        // Caps the reason text at half the screen height (a 2400 px screen gives 1200 px) and lets
        // it scroll beyond that.
        approveReasonView.setMaxHeight(DensityUtils.getScreenHeight() >> 1);
        approveReasonView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 设置全屏 透明 状态栏
     */
    public final void initWindow() {
        // Shows the window over the keyguard and turns the screen on, then on API 21 and up lays
        // content out under a transparent status bar; any failure there is only printed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_family_approve_detail);
        // A null result means nothing was stored under TAG, so the screen closes without touching
        // any views.
        approveInfo = TransportHelper.getTransport(TAG);
        if (null == approveInfo) {
            finish();
            return;
        } else {
            initView();
            initListener();
            initData();
        }
    }

    public static void startActivityWithLog(Context context, Intent intent) {
        // Logs a fixed line, then starts the activity unless the Intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onActivityWindowInitFinish() {

    }
}
