/*
 * Started service that does one of two jobs, chosen by the upgrade type extra in each start
 * intent. "check_upgrade" asks ApiManager for an upgrade detail, stores it and forwards it to
 * UpgradeAppNotificationReceiver as type 1006. "download_apk" streams the file at the given url
 * into a fixed path under the external cache dir, on a ThreadToolKit pool. broadcastNotification
 * reports download progress, success and failure as types 1003, 1004 and 1005. The finished file
 * is checked against the md5 of the stored detail, so a download only succeeds after a check has
 * stored a detail in the same service instance. The action, url and initiative fields are
 * overwritten by every start command and read later by the download and check callbacks.
 */
package com.cybemex.lib_common.old.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import logging.Logger2;

import api.ApiManager;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.IntentExtras;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

import app.toolkit.ThreadToolKit;
import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;

import constants.DeviceInfoKeys;
import constants.NotificationKeys;

import app.network2.DownloadProgressListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.network2.RequestManager;

import util.AppUtils;

import app.util4.FileUtils2;

/**
 * 1、检查是否有新的版本，如果有新的版本，就把升级信息（1006）广播给UpgradeAppNotificationReceiver
 * 2、下载App，使用1003广播下载的进度，使用1004广播下载完成，使用1005广播下载错误
 */
public class UpgradeService extends Service implements NotificationKeys, DeviceInfoKeys {
    public static final String TAG = "UpgradeService";
    /**
     * Relative to the external cache directory. onCreate resolves it there, which is the directory
     * the receiver requires before installing.
     */
    public final String apkPath = "apk/acmeapps_werewolf_en.apk";
    public String action = null;
    /**
     * True when the user asked for the check. Only then do the "already newest" toasts appear, and
     * the flag is forwarded so the receiver can apply the same rule at level 0.
     */
    public boolean initiativeCheck = false;
    /**
     * Download url from the most recent start intent. downloadApk reads it when the pool runs the
     * task.
     */
    public String extraValue = null;
    public final String defaultValue = "";
    /**
     * Last percentage broadcast as 1003, used to send at most one progress broadcast per 5% step.
     */
    public int lastProgress = 0;
    public File apkFile;
    public AppUpgradeInfo.AppUpgradeDetail upgradeDetail = null;
    public final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Result callback of ApiManager.checkUpgrade. On an error it shows a toast only for a
     * user-started check and then stops the service. Data present is stored for the later md5
     * check and broadcast as 1006. Null data is treated as "already newest".
     */
    private void onCheckResult(AppUpgradeInfo.AppUpgradeDetail data, Exception ex) {
        if (ex != null) {
            if (initiativeCheck) {
                UiThread2.postSafely(UpgradeService::showNewestToastSilently);
            }
            stopSelfService();
            ex.printStackTrace();
        } else {
            if (data != null) {
                Logger2.debug(TAG, "onSuccess: " + data.toString());
                setUpgradeDetail(data);
                sendUpgradeBroadcast(data);
            } else {
                if (initiativeCheck) {
                    UiThread2.postSafely(UpgradeService::showNewestToast);
                }
                Logger2.warn(TAG, "onSuccess: " + "---------------data null");
            }
        }
    }

    public static void showNewestToastSilently() {
        ToastUtils.enqueueResId(R.string.upgrade_already_is_newest);
    }

    public static void showNewestToast() {
        ToastUtils.enqueueResId(R.string.upgrade_already_is_newest);
    }

    public final void checkUpgrade() {
        // Sends the installed version code and name. The server's answer arrives in onCheckResult.
        ApiManager.checkUpgrade(AppUtils.getVersionCode(this), AppUtils.getVersionName(this), this::onCheckResult);
    }

    /**
     * Explicit intent addressed to the receiver class. Unlike the download broadcasts, it does not
     * depend on an action filter.
     */
    public final void sendUpgradeBroadcast(AppUpgradeInfo.AppUpgradeDetail detail) {
        if (detail != null) {
            Intent intent = new Intent(this, UpgradeAppNotificationReceiver.class);
            intent.putExtra("notification_type", 1006);
            intent.putExtra("update_detail", detail);
            intent.putExtra("initiative_check", this.initiativeCheck);
            sendBroadcast(intent);
        }
    }

    /**
     * Static helper the anonymous listener and OkHttp callback use to reach broadcastNotification
     * on this instance.
     */
    public static void notifyProgress(UpgradeService service, int notifyType, long value, long total) {
        service.broadcastNotification(notifyType, value, total);
    }

    public static File getApkFile(UpgradeService service) {
        return service.apkFile;
    }

    /**
     * In this listener, onStart receives the finished file's path and runs the md5 check. onStatus
     * and onFinish report failures as error code 2. onTotalBytes records the size that onProgress
     * values are measured against.
     */
    public final void downloadApk() {
        RequestManager requestManager = new RequestManager();
        DownloadProgressListener progressListener = new DownloadProgressListener() {
            public long totalBytes = 0L;

            @Override
            public void onProgress(int i) {
                Logger2.log("loading: progress is  " + i);
                // broadcastNotification turns this into a percentage. For example, 5,000,000 of
                // 10,000,000 gives 50.
                UpgradeService.notifyProgress(UpgradeService.this, 1003, i, totalBytes);
            }

            @Override
            public void onTotalBytes(long i) {
                this.totalBytes = i;
                Logger2.log("start: max is " + i);
            }

            @Override
            public void onStatus(int i, String s) {
                Logger2.log("fail: fail code is " + i + ", message is " + s);
                UpgradeService.notifyProgress(UpgradeService.this, 1005, 2L, 0L);
            }

            @Override
            public void onStart(String path) {
                Logger2.log("complete: path is " + path);
                AppUpgradeInfo.AppUpgradeDetail detail = getUpgradeDetail();
                if (detail != null) {
                    try {
                        String realMD5 = null;
                        // The expected md5 is trimmed and lower-cased before the comparison. An
                        // empty expected value, a missing detail or any exception while hashing is
                        // reported as error 1, the md5 failure.
                        String serverMD5 = detail.md5.trim().toLowerCase();
                        if (!TextUtils.isEmpty(serverMD5)) {
                            realMD5 = AppUtils.getFileMd5(getApkFile(UpgradeService.this));
                            Logger2.log("realMD5 = " + realMD5);
                            Logger2.log("serverMD5 = " + serverMD5);
                            if (TextUtils.equals(serverMD5, realMD5)) {
                                // On a match, 1004 is sent and carries the apkFile path for
                                // installation.
                                UpgradeService.notifyProgress(UpgradeService.this, 1004, totalBytes, totalBytes);
                            } else {
                                UpgradeService.notifyProgress(UpgradeService.this, 1005, 1L, 0L);
                            }
                        } else {
                            UpgradeService.notifyProgress(UpgradeService.this, 1005, 1L, 0L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UpgradeService.notifyProgress(UpgradeService.this, 1005, 1L, 0L);
                    }
                } else {
                    UpgradeService.notifyProgress(UpgradeService.this, 1005, 1L, 0L);
                }
            }

            @Override
            public void onFinish(String s) {
                Logger2.log("loadFail: message is " + s);
                UpgradeService.notifyProgress(UpgradeService.this, 1005, 2L, 0L);
            }
        };
        requestManager.download(extraValue, 0, progressListener, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                notifyProgress(UpgradeService.this, 1005, 2L, 0L);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[16768];
                int len;
                RandomAccessFile randomAccessFile = null;
                long total = 0;
                BufferedInputStream bufferedInputStream = null;
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return;
                }
                long fileTotal = responseBody.contentLength();
                // A zero-length body writes nothing and goes straight to md5 verification of
                // whatever is currently at apkFile.
                if (fileTotal == 0) {
                    progressListener.onStart(getApkFile(UpgradeService.this).getAbsoluteFile() + "");
                    return;
                }
                // total is still 0 here, so the listener receives just the body's content length.
                progressListener.onTotalBytes(fileTotal + total);
                try {
                    is = responseBody.byteStream();
                    bufferedInputStream = new BufferedInputStream(is);
                    // Clears any earlier non-empty file, so the new bytes do not land on top of an
                    // old download.
                    prepareApkFile();
                    File file = getApkFile(UpgradeService.this);
                    // "rwd" mode writes file content through to storage on each write. seek(0)
                    // starts at the beginning. Data is copied in 16768-byte reads until end of
                    // stream.
                    randomAccessFile = new RandomAccessFile(file, "rwd");
                    randomAccessFile.seek(total);
                    while ((len = bufferedInputStream.read(buf)) != -1) {
                        randomAccessFile.write(buf, 0, len);
                    }
                    // The stream is fully written at this point, so onStart runs the md5 check.
                    progressListener.onStart(file.getAbsoluteFile() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any read or write failure becomes error code 2, the same code as a network
                    // failure.
                    progressListener.onFinish(e.getMessage());
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (bufferedInputStream != null) {
                            bufferedInputStream.close();
                        }
                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        });
    }

    public final void stopSelfService() {
        this.stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // apkFile is resolved once per service instance, so every download and md5 check in this
        // instance uses the same file.
        apkFile = new File(getExternalCacheDir(), apkPath);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The check callback sets the detail and the download thread reads it, so both accessors lock
     * on the service.
     */
    public synchronized void setUpgradeDetail(AppUpgradeInfo.AppUpgradeDetail upgradeDetail) {
        this.upgradeDetail = upgradeDetail;
    }

    public synchronized AppUpgradeInfo.AppUpgradeDetail getUpgradeDetail() {
        return upgradeDetail;
    }

    /**
     * Each start command overwrites action, url and initiative flag before dispatching. Any
     * exception, including one from reading the extras, is logged and swallowed so the start
     * command still returns normally.
     */
    public void handleIntent(Intent intent) {
        try {
            Logger2.debug(TAG, "onHandleIntent: ");
            if (intent != null) {
                this.action = IntentExtras.getUpgradeType(intent);
                this.extraValue = IntentExtras.getDownloadApkUrl(intent);
                this.initiativeCheck = IntentExtras.getInitiativeCheck(intent);
                if (this.action.equals("download_apk")) {
                    // The download is handed to ThreadToolKit's single pool, so the network and
                    // file work runs off the thread that called onStartCommand.
                    ThreadToolKit.executeOnSinglePool(UpgradeService.this::downloadApk);
                } else if (this.action.equals("check_upgrade")) {
                    checkUpgrade();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备下载APK，如果原来有上一个下载记录，则删除上一个下载记录
     */
    public final boolean prepareApkFile() {
        // A missing parent, or a plain file in its place, is removed and recreated. mkdir creates
        // only the last level, so the external cache directory itself must already exist.
        File root = apkFile.getParentFile();
        if (!root.exists() || !root.isDirectory()) {
            FileUtils2.deleteRecursively(root);
            root.mkdir();
        }
        // A non-empty leftover is deleted. An existing empty file is kept and reused.
        if (apkFile.exists() && apkFile.length() > 0L) {
            apkFile.delete();
        }
        if (!apkFile.exists()) {
            try {
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Every type goes out with the same action and setPackage, so only receivers inside this app
     * get it.
     */
    public final void broadcastNotification(int notificationType, long process, long maxProcess) {
        Intent intent;
        switch (notificationType) {
            case 1002:
                intent = new Intent("com.xiaobanhui.werewolf.notification");
                intent.setPackage(getPackageName());
                intent.putExtra("notification_type", notificationType);
                sendBroadcast(intent);
                break;
            case 1003:
                // The percentage is truncated to an int. With lastProgress at 30, a current value
                // of 34 sends nothing and 35 sends a broadcast and becomes the new baseline.
                int current = (int) ((float) process / (float) maxProcess * 100.0F);
                // 进度每增加5%才更新一次通知
                if ((current - lastProgress) >= 5) {
                    intent = new Intent("com.xiaobanhui.werewolf.notification");
                    intent.setPackage(getPackageName());
                    intent.putExtra("notification_type", notificationType);
                    intent.putExtra("process", current);
                    sendBroadcast(intent);
                    lastProgress = current;
                }
                break;
            case 1004:
                intent = new Intent("com.xiaobanhui.werewolf.notification");
                intent.setPackage(getPackageName());
                // Absolute path of the downloaded file. The receiver installs it only if this path
                // lies inside the external cache directory.
                intent.putExtra("file_path", apkFile.getAbsolutePath());
                intent.putExtra("notification_type", notificationType);
                sendBroadcast(intent);
                break;
            case 1005:
                intent = new Intent("com.xiaobanhui.werewolf.notification");
                intent.setPackage(getPackageName());
                intent.putExtra("notification_type", notificationType);
                // For 1005 the process argument carries the error code: 1 for an md5 failure and 2
                // for a download failure. These match the two toasts the receiver shows.
                intent.putExtra("error_code", (int) process);
                sendBroadcast(intent);
                break;
        }
    }
}
