/*
 * Shows one family join application and lets the viewer approve or ignore it. Launch stores the
 * ApproveItem in TransportHelper under TAG instead of putting it in the Intent, and onCreate reads
 * it back with the same key. If nothing is there, onCreate finishes at once. Views are looked up
 * in initView, wired in initListener and filled in initData, in that order, because the listeners
 * and the binding both need the found views. A successful approve or ignore updates the shared
 * approveItem, re-renders through initData and posts EventBus events so other screens can refresh.
 */
package com.cybemex.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garteria.transport.TransportHelper;
import com.garteria.view.ScreenUtils;
import com.nornedex.GlobalUserState;

import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.family.model.ApproveItem;
import cybemex.project.common.manager.FamilyManager;
import cybemex.project.common.manager.DeviceChecker;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.view.HeadDecorView;
import cybemex.project.common.view.VipNameView;
import cybemex.project.optimize.AppLifecycleDataStore;

import org.greenrobot.eventbus.EventBus;

import events.ApproveStatusChangedEvent;
import events.FamilyEvents;

/**
 * 家族审批详情Activity
 */

public class FamilyApproveDetailActivity extends SafeActivity {

    private static final String TAG = "FamilyApproveDetailActivity";

    /**
     * Set only in onCreate, and every later method reads it without a null check, because onCreate
     * returns before wiring anything when it is null.
     */
    private ApproveItem approveItem;

    private View backButton;
    private HeadDecorView headView;
    private VipNameView nameView;
    private TextView familyNameText;
    private TextView reasonText;
    private View ignoreAllButton;
    private View approveAllButton;
    private TextView statusText;

    public static void Launch(Context context, ApproveItem approveItem) {
        Intent intent = new Intent(context, FamilyApproveDetailActivity.class);
        TransportHelper.putTransportable(TAG, approveItem);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();

        setContentView(R.layout.layout_activity_family_approve_detail);

        // initWindow lays the window out fullscreen behind a transparent status bar, so on devices
        // that need it the title bar is pushed down by the status bar height to stay visible.
        if (DeviceChecker.shouldOffsetStatusBar()) {
            ((ConstraintLayout.LayoutParams) findViewById(R.id.fl_title_layout).getLayoutParams()).topMargin = ScreenUtils.getStatusBarHeight(this);
        }

        approveItem = (ApproveItem) TransportHelper.getTransport(TAG);
        if (approveItem == null) {
            finish();
            return;
        }
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    private void initData() {
        if (approveItem != null) {
            headView.setUserHeadImageUrl(approveItem.headImageUrl);
            headView.setHeadDecorate(approveItem.headDecorate);
            nameView.setText(AppLifecycleDataStore.Instance.getDisplayName(approveItem.userId, approveItem.userName));
            nameView.handleVipInfo(approveItem.vipInfo);
            nameView.setNameEffect(approveItem.nameEffect);
            familyNameText.setText(MessageUtils.getString(R.string.string_family_approve_family_name, approveItem.familyName));
            reasonText.setText(approveItem.reason);
            statusText.setText(approveItem.statusDesc);

            // statusDesc decides the mode: when it is non-empty the status text shows and both
            // action buttons hide; when it is empty or null the buttons show and the status text
            // is gone.
            statusText.setVisibility(!TextUtils.isEmpty(approveItem.statusDesc) ? View.VISIBLE : View.GONE);
            approveAllButton.setVisibility(!TextUtils.isEmpty(approveItem.statusDesc) ? View.GONE : View.VISIBLE);
            ignoreAllButton.setVisibility(!TextUtils.isEmpty(approveItem.statusDesc) ? View.GONE : View.VISIBLE);
        }
    }

    private void initListener() {
        backButton.setOnClickListener(v -> {
            finish();
        });
        ignoreAllButton.setOnClickListener(v -> {
            // Both actions send only the applicant's userId, and their callbacks route through
            // runOnUiThreadSafely before any view is touched.
            FamilyManager.ignoreApply(approveItem.userId, this::onIgnoreCallback);
        });
        approveAllButton.setOnClickListener(v -> {
            FamilyManager.approveApply(approveItem.userId, this::onApproveCallback);
        });
        headView.setOnClickListener(v -> {
            PersonalInfoActivity.Launch(this,approveItem.userId);
        });
    }

    private void initView() {
        backButton = findViewById(R.id.back);

        headView = findViewById(R.id.user_head);
        nameView = findViewById(R.id.user_name);
        familyNameText = findViewById(R.id.tv_family_name);
        reasonText = findViewById(R.id.tv_approve_reason);
        ignoreAllButton = findViewById(R.id.id_family_ignore_all);
        approveAllButton = findViewById(R.id.id_family_approve_all);
        statusText = findViewById(R.id.tv_approve_status);

        // Caps the reason at half the screen height (a 1920 px screen gives 960 after the shift)
        // and makes it scroll, so a long reason scrolls inside the text view instead of growing
        // past that height.
        reasonText.setMaxHeight(ScreenUtils.getScreenHeight() >> 1);
        reasonText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Failures while setting UI visibility or the status bar color are printed and ignored, so
        // the keyguard and screen-on flags added above still apply.
        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nothing happens on failure: the buttons stay visible and no message is shown. On success the
     * current user is recorded as the handler and the status code is passed to updateStatus, then
     * initData re-reads statusDesc to decide which views show.
     */
    private void onIgnoreResult(Exception e) {
        if (e == null) {
            approveItem.handlerName = GlobalUserState.getGlobalState().getUserName();
            approveItem.updateStatus("-6");
            initData();

            EventBus.getDefault().post(new ApproveStatusChangedEvent());
        }
    }

    /**
     * The id argument is not used; only the exception decides the outcome.
     */
    private void onIgnoreCallback(String id, Exception e) {
        runOnUiThreadSafely(() -> {
            onIgnoreResult(e);
        });
    }

    private void onApproveResult(Exception e) {
        if (e == null) {
            approveItem.handlerName = GlobalUserState.getGlobalState().getUserName();
            approveItem.updateStatus("3");
            initData();

            EventBus.getDefault().post(new ApproveStatusChangedEvent());

            // Approval also posts MemberApprovedEvent, while ignoring posts only the status
            // change.
            EventBus.getDefault().post(new FamilyEvents.MemberApprovedEvent());
        }
    }


    private void onApproveCallback(String id, Exception e) {
        runOnUiThreadSafely(() -> {
            onApproveResult(e);
        });
    }
}
