/*
 * Settings menu that maps each layout row to one action: logout, sharing an invite link, the
 * upgrade check, about, feedback, store rating, password change, block list and the user
 * agreement. onCreate assigns the binding and attaches listeners; there is no data-loading step.
 * Logout closes the screen and posts a LogOutEvent on EventBus for other components. The feedback
 * and rating rows also report the action through ReportRobot after opening their target.
 */
package com.cybemex.common.libcommon.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sytarex.support.ReportRobot;

import app.toolkit.RxToolKit;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.URLManager;
import com.cybemex.common.ChangePasswordActivity;
import com.cybemex.lib_tools.old.support.AppUtils;
import com.cybemex.login.databinding.ActivitySystemSettingBinding;

import legal.AgreementHelper;

import cybemex.flutter.mvp.BaseMvpActivity;
import cybemex.flutter.mvp.BaseView;
import cybemex.project.ChannelConfig;
import cybemex.project.ChatHelper;
import cybemex.project.common.activity.BlackListActivity;
import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.share.SharePoolManager;
import cybemex.project.common.union.RNNativeEvent;
import cybemex.project.common.upgrade.UpgradeService;
import cybemex.project.common.utils.IntentDataHelper;
import cybemex.project.common.utils.Utils;

public class SystemSettingActivity extends BaseMvpActivity {

    private static final String TAG = "SystemSettingActivity";
    private ActivitySystemSettingBinding binding;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SystemSettingActivity.class);
        context.startActivity(intent);
    }

    private void initListener() {
        binding.backImage.setOnClickListener(v -> {
            finish();
        });

        binding.logoutButton.setOnClickListener(v -> logOut());

        binding.shareLayout.setOnClickListener((v) -> {
            // The invite link is the default URL plus /invite, with a fixed channel tag and the
            // current user's uid as query parameters.
            String url = URLManager.GetDefaultURL() + "/invite" + "?channel=" + "WerewolfPal_android" + "&uid=" + GlobalUserState.getGlobalState().getUserUid();
            String title = GlobalUserState.getGlobalState().getUserName();
            ShareBridgeData data = new ShareBridgeData("share_from_setting", title);
            data.url = url;
            // The share title is the user's name, and the share provider is picked by
            // ChannelConfig.SHARE_TYPE.
            SharePoolManager.getProvider(ChannelConfig.SHARE_TYPE).share(this, data);
        });

        binding.updateLayout.setOnClickListener(v -> {
            checkUpgrade();
        });

        binding.aboutLayout.setOnClickListener(v -> {
            AboutUsActivity.launch(this);
        });

        binding.feedbackLayout.setOnClickListener(v -> {
            ChatHelper.openFeedback(this, "default");
            // The report is sent after the feedback screen is requested, whatever the outcome.
            ReportRobot.robot.reportFeedback();
        });

        binding.praiseLayout.setOnClickListener(v -> {
            AppUtils.openMarket(this);
            ReportRobot.robot.reportToMarket();
        });

        binding.changePasswordLayout.setOnClickListener(v -> {
            ChangePasswordActivity.Launch(this);
        });

        binding.blackListLayout.setOnClickListener((v) -> {
            onBlackListClick(v);
        });

        // The payment row leads to the user agreement through onLegalClick.
        binding.paymentLayout.setOnClickListener((v) -> {
            onLegalClick(v);
        });
    }

    private void onLegalClick(View v) {
        openUserAgreement();
    }

    private void onBlackListClick(View v) {
        BlackListActivity.launch(this);
    }

    @Override
    protected BaseView createContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarTheme(this, true);
        binding = ActivitySystemSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initListener();
    }

    /**
     * 登出
     */
    private void logOut() {
        // finish only schedules the close, so the LogOutEvent is still posted from this screen
        // after it.
        finish();
        RxToolKit.post(new RNNativeEvent.LogOutEvent());
    }

    public void checkUpgrade() {
        Intent data = new Intent(this, UpgradeService.class);
        // The upgrade check runs in UpgradeService, given type check_upgrade and the check flag
        // true through IntentDataHelper.
        IntentDataHelper.setUpgradeType(data, "check_upgrade");
        IntentDataHelper.setCheckType(data, true);
        startService(data);
    }

    public void openUserAgreement() {
        AgreementHelper.openUserAgreement(this);
    }
}
