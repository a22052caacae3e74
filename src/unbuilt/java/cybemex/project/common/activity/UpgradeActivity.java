/*
 * Shows an upgrade prompt as its own screen, built from the AppUpgradeDetail passed in the intent.
 * The update button opens this package's app store page, preferring the Google Play app.
 * update_level decides how the dialog and screen react: level 1 lets the user cancel and closes
 * after the store opens, while level 2 turns cancelling into an app-exit confirmation.
 * startDownload instead passes an APK url to UpgradeService.
 */
package cybemex.project.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sytarex.sdk.model.AppUpgradeInfo;

import com.R;
import com.garteria.view.MaterialDialog;
import com.garteria.ToastUtils;

import cn.sytarex.support.AppStateListener;

import cybemex.project.MainApplication;
import cybemex.project.common.upgrade.UpgradeService;
import cybemex.project.common.upgrade.UpgradeCallback;
import cybemex.project.common.utils.IntentDataHelper;
import cybemex.project.common.utils.ReportEventUtils;

public class UpgradeActivity extends BasicActivity implements UpgradeCallback {

    private MaterialDialog dialog = null;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers outside an activity, such as a service or the
     * application context, start this screen.
     */
    public static void start(Context context, AppUpgradeInfo.AppUpgradeDetail info) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        intent.putExtra("update_detail", info);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside does not close the screen. Without a detail extra, no dialog is shown
        // at all.
        setFinishOnTouchOutside(false);
        AppUpgradeInfo.AppUpgradeDetail detail = (AppUpgradeInfo.AppUpgradeDetail) getIntent().getSerializableExtra("update_detail");
        if (detail != null) {
            showUpgradeDialog(detail);
        }
    }

    private void showUpgradeDialog(final AppUpgradeInfo.AppUpgradeDetail info) {
        // The dialog is built once and reused, so later calls only show it again, with the texts
        // and listeners from the first info.
        if (dialog == null) {
            dialog = new MaterialDialog(this);
            View upLayout = View.inflate(this, R.layout.dialog_app_update_layout, null);
            TextView tvVersionName = (TextView) upLayout.findViewById(R.id.version_code);
            TextView tvAppSize = (TextView) upLayout.findViewById(R.id.app_size);
            TextView tvAppInfo = (TextView) upLayout.findViewById(R.id.version_info);
            tvVersionName.setText(getString(R.string.new_version, info.version_name));
            tvAppInfo.setText(info.description);
            dialog.setView(upLayout);
            // Neither outside touches nor the back key dismiss the dialog, so only its two buttons
            // decide what happens next.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.action_update, v -> onUpdateClicked(info, v));
            dialog.setNegativeButton(R.string.str_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Level 1 closes the screen on cancel and level 2 asks to exit the app. Any
                    // other level only hides the dialog and leaves this screen open.
                    if (info.update_level == 1) {
                        finish();
                    } else if (info.update_level == 2) {
                        // forced update: cancelling asks to quit the app
                        MaterialDialog exitDialog = new MaterialDialog(UpgradeActivity.this);
                        exitDialog.setTitle(R.string.dialog_hint);
                        exitDialog.setMessage(R.string.update_force_exit_text);
                        exitDialog.setPositiveButton(R.string.confirm, v1 -> {
                            exitDialog.dismiss();
                            AppStateListener.exitApp();
                            ReportEventUtils.reportAppExit(MainApplication.getInstance());
                        });
                        exitDialog.show();
                    }
                }
            });
        }
        dialog.show();
    }

    private void onUpdateClicked(AppUpgradeInfo.AppUpgradeDetail info, View v) {
        String packageName = getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            dialog.dismiss();
            finish();
            return;
        }
        // With the Google Play app installed, the intent is pinned to it; otherwise any app that
        // handles market URIs is used. If no app can handle it, startActivity throws, and the
        // exception is caught and shown as a toast.
        if (AppStateListener.isAppInstalled(this, "com.android.vending")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.vending");//执行google商店搜索
                startActivity(intent);
            } catch (Exception exp) {
                exp.printStackTrace();
                ToastUtils.show(R.string.string_market_failed);
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception exp) {
                ToastUtils.show(R.string.string_market_failed);
                exp.printStackTrace();
            }
        }
        // Only level 1 closes after opening the store. For level 2 the dialog stays up, so coming
        // back without updating shows the prompt again.
        if (info.update_level == 1) {
            dialog.dismiss();
            finish();
        }
    }

    /**
     * Starts UpgradeService with the download_apk type and the APK url set through
     * IntentDataHelper.
     */
    private void startDownload(String url) {
        Intent intent = new Intent(this, UpgradeService.class);
        IntentDataHelper.setUpgradeType(intent, "download_apk");
        IntentDataHelper.setDownloadApkUrl(intent, url);
        startService(intent);
    }


}
