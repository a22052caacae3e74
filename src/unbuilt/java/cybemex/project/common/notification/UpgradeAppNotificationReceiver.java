/*
 * Broadcast receiver that drives the app-upgrade flow from an int "notification_type" extra.
 * Depending on that value it shows or refreshes a download notification with a progress bar, opens
 * the upgrade screen, installs the downloaded package, or reports a download failure. All download
 * steps share one notification id, so progress updates replace the same notification, and install
 * or failure cancels it. Each handler is synchronized on the receiver instance and reads its own
 * extras from the incoming intent.
 */
package cybemex.project.common.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cn.sytarex.sdk.model.AppUpgradeInfo;
import cn.sytarex.support.InstallUtils;

import com.R;
import com.garteria.ToastUtils;

import cybemex.project.ChannelConfig;
import cybemex.project.common.activity.UpgradeActivity;
import cybemex.project.common.upgrade.UpgradeCallback;

public class UpgradeAppNotificationReceiver extends BroadcastReceiver implements UpgradeCallback {

    /**
     * Fixed id shared by every notify and cancel call; changing it in only one place would leave a
     * stale notification behind.
     */
    private int notificationId = -1487711441;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which matches no case, so that broadcast is ignored.
        int mNotificationType = intent.getIntExtra("notification_type", 0);
        switch (mNotificationType) {
            case 1002:
                // 显示下载可知
                showDownloadingNotification(context, intent);
                break;
            case 1006:
                // 显示升级界面
                openUpgradeActivity(context, intent);
                break;
            case 1003:
                // 更新下载进度
                updateDownloadProgress(context, intent);
                break;
            case 1004:
                // 安装下载的新包
                installDownloadedApk(context, intent);
                break;
            case 1005:
                // 下载失败
                showDownloadErrorToast(context, intent);
                break;
        }
    }

    /**
     * Builds a fresh notification each time with a custom RemoteViews layout, with progress
     * starting at 0 of 100.
     */
    private synchronized void showDownloadingNotification(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(ChannelConfig.APP_ICON);
        Notification notification = builder.build();
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.item_downloadapk_notificaion);
        rv.setImageViewResource(R.id.iv_logo_icon, ChannelConfig.APP_ICON);
        rv.setTextViewText(R.id.tv_title, context.getString(R.string.title_downloading));
        rv.setProgressBar(R.id.progressbar, 100, 0, false);
        notification.contentView = rv;
        // FLAG_NO_CLEAR keeps the user from swiping the notification away; in this receiver it is
        // removed only by the cancel calls in the install and error handlers.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.when = System.currentTimeMillis();
        notificationManager.notify(notificationId, notification);
    }

    private synchronized void openUpgradeActivity(Context context, Intent intent) {
        // The sender must supply update_detail, since update_level is read without a null check.
        AppUpgradeInfo.AppUpgradeDetail mUpgradeDetail = (AppUpgradeInfo.AppUpgradeDetail) intent.getSerializableExtra("update_detail");
        boolean mInitiativeCheck = intent.getBooleanExtra("initiative_check", false);
        // update_level 0 means there is no newer version; the toast appears only when
        // initiative_check was true, so background checks stay silent.
        if (mUpgradeDetail.update_level == 0) {
            // 无版本更新
            if (mInitiativeCheck) {
                // 主动获取版本信息的状态 才提示
                ToastUtils.showToast(R.string.upgrade_already_is_newest);
            }
        } else {
            UpgradeActivity.start(context, mUpgradeDetail);
        }
    }

    private synchronized void showDownloadErrorToast(Context context, Intent intent) {
        // Defaults to 2 when absent. Code 1 shows the md5 error toast, 2 the generic download
        // error, and any other value shows nothing once the notification is cancelled.
        int mErrorCode = intent.getIntExtra("error_code", 2);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        if (mErrorCode == 1) {
            ToastUtils.showToast(R.string.action_download_error_md5);
        } else if (mErrorCode == 2) {
            ToastUtils.showToast(R.string.action_download_error);
        }
    }

    private synchronized void installDownloadedApk(Context context, Intent intent) {
        // The notification is cancelled before the path check, so an empty path clears it without
        // installing anything.
        String mPath = intent.getStringExtra("file_path");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        if (!TextUtils.isEmpty(mPath)) {
            InstallUtils.installApk(context, mPath);
        }
    }

    private synchronized void updateDownloadProgress(Context context, Intent intent) {
        // Progress is expected in 0 to 100 to match the bar maximum, and a missing extra draws an
        // empty bar. Because the id is reused, each call replaces the earlier notification.
        int mProcess = intent.getIntExtra("process", 0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(ChannelConfig.APP_ICON);
        Notification notification = builder.build();
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.item_downloadapk_notificaion);
        rv.setImageViewResource(R.id.iv_logo_icon, ChannelConfig.APP_ICON);
        rv.setTextViewText(R.id.tv_title, context.getString(R.string.title_downloading));
        rv.setProgressBar(R.id.progressbar, 100, mProcess, false);
        notification.contentView = rv;
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.when = System.currentTimeMillis();
        notificationManager.notify(notificationId, notification);
    }
}
