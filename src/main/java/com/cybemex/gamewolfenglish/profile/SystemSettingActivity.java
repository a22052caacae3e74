/*
 * Settings screen where each button starts one action: going back, posting an empty event and
 * closing, sharing the app, checking for an upgrade, opening the about, feedback, password-change,
 * web-page and block-list screens, or rating in the market. onCreate inflates the view binding
 * before calling initListener, which attaches every listener to a binding field. Sharing runs in
 * steps: build a link and share info, load the avatar bitmap asynchronously, then on AsyncExecutor
 * render an AppShareView to a bitmap, store it in ShareCache and start ShareActivity with the link
 * and the user's token.
 */
package com.cybemex.gamewolfenglish.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.upgrade.UpgradeService;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.lib_share.bean.ShareData;
import com.cybemex.login.forget.ChangePasswordActivity;
import com.safedk.android.utils.Logger;

import events.EventDispatcher;

import app.binding2.SystemSettingBinding;

import app.ModelConverter;
import app.bridge.ReactCallbackHolder;
import app.dispatch2.AsyncExecutor;
import app.share.ShareCache;
import com.cybemex.lib_tools.old.support.AppUtils;
import app.web.WebUrlLauncher;

public class SystemSettingActivity extends BaseMvpActivity {

    public static final String TAG = "SystemSettingActivity";

    public SystemSettingBinding binding;

    /**
     * Static entry point so callers need only a Context to open this screen.
     */
    public static void launch(Context context) {
        safedkStartActivity(context, new Intent(context, SystemSettingActivity.class));
    }

    /**
     * Starts UpgradeService with the upgrade type "check_upgrade" and the initiative-check flag
     * set to true.
     */
    public void startUpgradeCheck() {
        Intent intent = new Intent(this, UpgradeService.class);
        IntentExtras.setUpgradeType(intent, "check_upgrade");
        IntentExtras.setInitiativeCheck(intent, true);
        startService(intent);
    }

    /**
     * Used by the logout button: posts an empty ReactCallbackHolder event on the default
     * dispatcher, then closes the screen; nothing else is cleared here.
     */
    public final void postEventAndFinish() {
        EventDispatcher.getDefault().post(new ReactCallbackHolder.Empty());
        finish();
    }

    public void showPrivacyPolicy() {
        WebUrlLauncher.openPayFaq(this);
    }


    public final void initListener() {
        binding.back.setOnClickListener(view -> finish());
        binding.logout.setOnClickListener(view -> postEventAndFinish());
        binding.share.setOnClickListener(view -> {
            // The uid is appended with "&", so a share URL of "base?ch=1" and uid 42 yield
            // "base?ch=1&uid=42"; this relies on the share URL already carrying a query string.
            String link = MainApplication.get().getShareUrl() + "&uid=" + GlobalUserState.getGlobalState().getUserUid();
            final AppShareView.ShareInfo shareInfo = ModelConverter.toShareUser(MainApplication.get().getMainContext().getCurrentUser());
            // The link and share info are captured now and handed on only once the avatar bitmap
            // has loaded.
            ImageUtils.loadUrlBitmapAsync(this, shareInfo.avatarUrl, bitmap -> postShareApp(shareInfo, link, bitmap));
        });
        binding.update.setOnClickListener(view -> startUpgradeCheck());
        binding.about.setOnClickListener(view -> AboutUsActivity.launch(this));
        binding.feedback.setOnClickListener(view -> {
            GlobalConversationHelper.startDefaultConversation(this);
            ReportRobot.robot.reportFeedback();
        });
        binding.praise.setOnClickListener(this::onRateClick);
        binding.changePwd.setOnClickListener(this::onChangePasswordClick);
        binding.payment.setOnClickListener(this::onPrivacyClick);
        binding.blackList.setOnClickListener(this::onBlackListClick);
    }

    private void onPrivacyClick(View view) {
        showPrivacyPolicy();
    }

    private void onBlackListClick(View view) {
        BlackListActivity.launch(this);
    }

    /**
     * The bitmap is put into shareInfo before the AppShareView is built so the rendered image
     * includes the avatar. That image is stored in ShareCache under FROM_APP before ShareActivity
     * starts, and ShareData itself carries only the link, the token and the app() setting.
     */
    private void shareAppWithBitmap(AppShareView.ShareInfo shareInfo, Bitmap bitmap, String shareUrl) {
        shareInfo.avatarBitmap = bitmap;

        AppShareView shareView = new AppShareView(this, shareInfo);

        ShareCache.putBitmap(ShareCache.FROM_APP, shareView.createBitmap());
        ShareActivity.start(SystemSettingActivity.this,
                ShareData.empty()
                        .setLink(shareUrl)
                        .setToken(GlobalUserState.getGlobalState().getToken())
                        .app());
    }

    /**
     * Moves rendering and the ShareActivity launch from the image-loading callback onto
     * AsyncExecutor.
     */
    private void postShareApp(AppShareView.ShareInfo shareInfo, String shareUrl, Bitmap bitmap) {
        AsyncExecutor.execute(() -> shareAppWithBitmap(shareInfo, bitmap, shareUrl));
    }

    private void onRateClick(View v) {
        // The market is opened first and the report call follows whatever openMarket did.
        AppUtils.openMarket(this);
        ReportRobot.robot.reportToMarket();
    }

    private void onChangePasswordClick(View v) {
        ChangePasswordActivity.Launch(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and initListener, both of which read it.
        binding = SystemSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initListener();
    }

    // Logs the call and starts the activity unless the intent is null.
    public static void safedkStartActivity(Context context, Intent intent) {
        // The log line is written even when the intent turns out to be null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public BaseView createView() {
        return null;
    }

}
