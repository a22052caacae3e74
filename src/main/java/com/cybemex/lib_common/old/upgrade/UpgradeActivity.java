/*
 * Shows a modal upgrade prompt for a detail record delivered as the "update_detail" Intent extra.
 * startUpgradeActivity launches it, and onCreate reads the extra and builds a dialog the user
 * cannot cancel, once per activity. The update button opens this app's store listing, pinned to
 * Google Play when that store is installed, and then closes the prompt unless the update is
 * forced. The cancel button closes a level 1 prompt. At level 2 it raises a second dialog whose
 * confirm button exits the whole app. The dialog field is shared by these handlers, so it must be
 * built by showUpgradeDialog before either button can act on it.
 */
package com.cybemex.lib_common.old.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import logging.Logger2;

import com.garteria.view.MaterialDialog;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.component.BaseActivity;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.safedk.android.utils.Logger;

import app.toolkit.ToastUtils;

import util.AppUtils;

import constants.NotificationKeys;

public class UpgradeActivity extends BaseActivity implements NotificationKeys {

    /**
     * Built lazily by showUpgradeDialog. openMarket and the cancel handler dismiss it, so they
     * rely on it already existing.
     */
    public MaterialDialog dialog = null;

    /**
     * The extra key must match the one read in onCreate. FLAG_ACTIVITY_NEW_TASK is needed because
     * callers such as the upgrade receiver pass a context that is not an Activity.
     */
    public static void startUpgradeActivity(Context context, AppUpgradeInfo.AppUpgradeDetail detail) {
        Logger2.log("checkUpgrade: " + detail);
        Intent intent = new Intent(context, UpgradeActivity.class);
        intent.putExtra("update_detail", detail);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    /**
     * An empty package name cannot form a store URI, so the prompt is simply closed. Otherwise the
     * store is opened first and update_level then decides whether the prompt stays.
     */
    private void openMarket(AppUpgradeInfo.AppUpgradeDetail detail, View v) {
        // 1、查找App的包名
        String packageName = getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            dialog.dismiss();
            finish();
            return;
        }
        // 2、检测是否安装了谷歌应用商店，如果安装了，直接跳转到Google Play
        boolean isExit = AppUtils.isPackageInstalled(this, "com.android.vending");
        if (isExit) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.vending");
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);
            } catch (Exception e) {
                e.printStackTrace();
                // If no app can handle the intent, startActivity throws. The user gets a toast and
                // the prompt stays open so they can retry.
                ToastUtils.enqueueResId(R.string.string_market_failed);
            }
        } else {
            // 3、没有安装谷歌应用商店，使用默认的应用商店进行跳转
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);
            } catch (Exception e) {
                ToastUtils.enqueueResId(R.string.string_market_failed);
                e.printStackTrace();
            }
        }

        // For a forced update (2), the dialog and activity stay in place after the store opens.
        // Returning to the app therefore shows the prompt again instead of letting the user
        // continue.
        switch (detail.update_level) {
            case 0:
                // 不需要升级时不会打开此页面
                break;
            case 1:
                //1.弱更新（用户可以选择不更新，也可以升级）
                dialog.dismiss();
                finish();
                break;
            case 2:
                // 2.强更新
                Logger2.log("force upgrade ignore");
                break;
        }

    }

    /**
     * Views are bound only on the first call. Later calls re-show the existing dialog with the
     * first detail's text, even if a different detail is passed.
     */
    public final void showUpgradeDialog(AppUpgradeInfo.AppUpgradeDetail detail) {
        if (dialog == null) {
            dialog = new MaterialDialog(this);
            View view = View.inflate(this, R.layout.dialog_app_update_layout, null);
            TextView version_code = view.findViewById(R.id.version_code);
            TextView app_size = view.findViewById(R.id.app_size);
            TextView version_info = view.findViewById(R.id.version_info);

            version_code.setText(getString(R.string.new_version, detail.version_name));
            version_info.setText(detail.description);
            dialog.setContentView(view);
            // Back presses and outside touches are both ignored, so the only ways out are the two
            // buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveButton(R.string.action_update, v -> openMarket(detail, v));
            dialog.setNegativeButton(R.string.str_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The main dialog is dismissed before branching. At level 2 the
                    // exit-confirmation dialog therefore replaces it, while the activity stays
                    // open.
                    switch (detail.update_level) {
                        case 0:
                            // 不需要升级时不会打开此页面
                            break;
                        case 1:
                            //1.弱更新（用户可以选择不更新，也可以升级）
                            finish();
                            break;
                        case 2:
                            // 2.强更新
                            MaterialDialog dialog = new MaterialDialog(UpgradeActivity.this);
                            dialog.setTitle(R.string.dialog_hint);
                            dialog.setMessage(R.string.update_force_exit_text);
                            dialog.setPositiveButton(R.string.str_confirm, button -> dismissAndExit(dialog, button));
                            dialog.show();
                            break;
                    }
                }
            });
        }
        dialog.show();
    }

    private static void dismissAndExit(MaterialDialog dialog, View view) {
        dialog.dismiss();
        AppUtils.exitApp();
    }

    /**
     * The "download_apk" type and url are the two extras UpgradeService.handleIntent reads to
     * route the request to downloadApk.
     */
    public final void startDownload(String apkUrl) {
        Intent intent = new Intent(this, UpgradeService.class);
        IntentExtras.setUpgradeType(intent, "download_apk");
        IntentExtras.setDownloadApkUrl(intent, apkUrl);
        startService(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log("onCreate");
        // Keeps the activity from finishing when the user touches outside its window, matching the
        // non-cancelable dialog.
        setFinishOnTouchOutside(false);
        AppUpgradeInfo.AppUpgradeDetail detail = (AppUpgradeInfo.AppUpgradeDetail) getIntent().getSerializableExtra("update_detail");
        // Without a detail extra no dialog is shown.
        if (detail != null) {
            showUpgradeDialog(detail);
        }
    }

    /**
     * Logs the call, ignores a null intent, and otherwise calls startActivity directly. Any
     * exception it throws reaches the caller, which is what openMarket's catch blocks rely on.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Same as the Activity variant, but takes any Context. startUpgradeActivity uses it so that a
     * receiver context can launch the activity.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
