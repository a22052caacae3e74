/*
 * Turns broadcasts from UpgradeService into what the user sees, dispatching on the
 * "notification_type" extra. 1002 posts a download notification at 0%, 1003 reposts it at the
 * "process" percentage, and 1004 removes it and installs the apk at "file_path". 1005 removes it
 * and shows a toast chosen by "error_code", and 1006 opens UpgradeActivity when the detail's
 * update level is not 0. Every notification call uses the same fixed id, so each progress post
 * replaces the previous one and a single cancel clears it. The handlers are synchronized on the
 * receiver instance, so two handlers never run at the same time on one instance.
 */
package com.cybemex.lib_common.old.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.IOException;

import app.config2.AppConfig;

import com.cybemex.lib_common.R;

import app.toolkit.ToastUtils;

import constants.NotificationKeys;

import util.AppUtils;

/**
 * 接收来自UpgradeService发送的广播
 */
public class UpgradeAppNotificationReceiver extends BroadcastReceiver implements NotificationKeys {

    /**
     * One id shared by posting, progress and cancel. Reusing it makes notify replace the existing
     * notification instead of stacking new ones.
     */
    public final int notificationId = -1487711441;

    private static final String DOWNLOAD_CHANNEL_ID = "upgrade_download";

    /**
     * Notification channels exist only from Android 8.0 (API 26). Creating a channel whose id
     * already exists does not create a second one, so this is called on every post. Low importance
     * keeps progress updates silent. On older versions the id is returned but ignored.
     */
    private static String ensureDownloadChannel(Context context, NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(DOWNLOAD_CHANNEL_ID,
                    context.getString(R.string.title_downloading), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        return DOWNLOAD_CHANNEL_ID;
    }

    public final synchronized void handleDownloadError(Context context, Intent intent) {
        // A missing extra defaults to 2, the generic download failure. Codes other than 1 and 2
        // still remove the notification but show no toast.
        int errorCode = intent.getIntExtra("error_code", 2);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
        // 1：MD5校验失败，2：下载失败
        switch (errorCode) {
            case 1:
                ToastUtils.enqueueResId(R.string.action_download_error_md5);
                break;
            case 2:
                ToastUtils.enqueueResId(R.string.action_download_error);
                break;
        }
    }

    public final synchronized void handleDownloadComplete(Context context, Intent intent) {
        String filePath = intent.getStringExtra("file_path");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
        // The apk is installed only when the path is non-empty and lies inside the external cache
        // directory. A path outside that directory only removes the notification.
        if (!TextUtils.isEmpty(filePath) && isInExternalCacheDir(context, filePath)) {
            AppUtils.installApk(context, filePath);
        }
    }

    /**
     * Canonical paths resolve "..", "." and symlinks before the prefix test. The appended
     * separator stops a sibling directory from matching. For example, with base /x/cache the
     * prefix is "/x/cache/": "/x/cache/apk/a.apk" passes, while "/x/cacheX/a.apk" fails.
     */
    private static boolean isInExternalCacheDir(Context context, String filePath) {
        File base = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and then nothing
        // counts as inside it.
        if (base == null) {
            return false;
        }
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return new File(filePath).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public final synchronized void handleUpgradeDetail(Context context, Intent intent) {
        // The service sends this broadcast only with a non-null detail. At level 0 nothing opens,
        // and the "already newest" toast appears only when the user started the check themselves.
        AppUpgradeInfo.AppUpgradeDetail detail = (AppUpgradeInfo.AppUpgradeDetail) intent.getSerializableExtra("update_detail");
        boolean initiativeCheck = intent.getBooleanExtra("initiative_check", false);
        if (detail.update_level != 0) {
            UpgradeActivity.startUpgradeActivity(context, detail);
        } else {
            if (initiativeCheck) {
                ToastUtils.enqueueResId(R.string.upgrade_already_is_newest);
            }
        }
    }

    public final synchronized void showDownloadNotification(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder supplies the channel, small icon and accent color. The visible content is
        // the custom layout assigned below.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, ensureDownloadChannel(context, manager));
        mBuilder.setSmallIcon(R.drawable.ic_notification_icon);
        mBuilder.setColor(Color.parseColor("#0951B4"));
        Notification mNotification = mBuilder.build();
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.item_downloadapk_notificaion);
        // The logo image is the drawable resource id stored in AppConfig.revision.
        contentView.setImageViewResource(R.id.iv_logo_icon, AppConfig.revision);
        contentView.setTextViewText(R.id.tv_title, context.getString(R.string.title_downloading));
        // A determinate bar with a maximum of 100 and progress 0, because progress arrives later
        // as a whole percentage.
        contentView.setProgressBar(R.id.progressbar, 100, 0, false);
        // 给mNotification的contentView属性赋值为我们创建的RemoteViews
        mNotification.contentView = contentView;
        // 禁止用户点击删除按钮删除掉通知
        mNotification.flags = Notification.FLAG_NO_CLEAR;
        mNotification.when = System.currentTimeMillis();
        manager.notify(notificationId, mNotification);
    }

    /**
     * The whole notification is rebuilt for each step and posted under the same id, so it replaces
     * the previous one. A missing "process" extra draws 0%.
     */
    public final synchronized void updateDownloadProgress(Context context, Intent intent) {
        int process = intent.getIntExtra("process", 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, ensureDownloadChannel(context, manager));
        mBuilder.setSmallIcon(R.drawable.ic_notification_icon);
        mBuilder.setColor(Color.parseColor("#0951B4"));
        Notification mNotification = mBuilder.build();
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.item_downloadapk_notificaion);
        contentView.setImageViewResource(R.id.iv_logo_icon, AppConfig.revision);
        contentView.setTextViewText(R.id.tv_title, context.getString(R.string.title_downloading));
        contentView.setProgressBar(R.id.progressbar, 100, process, false);
        // 给mNotification的contentView属性赋值为我们创建的RemoteViews
        mNotification.contentView = contentView;
        // 禁止用户点击删除按钮删除掉通知
        mNotification.flags = Notification.FLAG_NO_CLEAR;
        mNotification.when = System.currentTimeMillis();
        manager.notify(notificationId, mNotification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An absent type reads as 0, which matches no case, so the broadcast is ignored.
        int notificationType = intent.getIntExtra("notification_type", 0);
        switch (notificationType) {
            case 1002:
                showDownloadNotification(context, intent);
                break;
            case 1003:
                updateDownloadProgress(context, intent);
                break;
            case 1005:
                handleDownloadError(context, intent);
                break;
            case 1004:
                handleDownloadComplete(context, intent);
                break;
            case 1006:
                handleUpgradeDetail(context, intent);
                break;
        }

    }
}
