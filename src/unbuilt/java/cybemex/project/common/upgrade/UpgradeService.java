/*
 * Runs as a started Android service that either asks the server whether a newer app build exists
 * or downloads the APK. Each start command reads the upgrade type from its intent. A check goes
 * through ApiRequestManager and hands a found upgrade to UpgradeAppNotificationReceiver. A
 * download runs on a background thread, writes a fixed file under the external cache directory and
 * reports progress, success or failure by broadcast, verifying the MD5 from an earlier check in
 * the same instance. The service stops itself when the download loop ends or a check fails.
 */
package cybemex.project.common.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.sytarex.sdk.model.AppUpgradeInfo;
import cn.sytarex.support.AppUtils;
import cn.sytarex.support.FileUtils;
import cn.sytarex.support.HttpClientHelper;
import cn.sytarex.support.IoUtils;

import com.R;
import com.garteria.ThreadUtils;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.garteria.HandlerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.notification.UpgradeAppNotificationReceiver;
import cybemex.project.common.utils.IntentDataHelper;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class UpgradeService extends Service implements UpgradeHelper.UpgradeCallback, UpgradeConstants {
    private static final String TAG = "UpgradeService";

    private String upgradeType = null;
    private boolean checkType = false;
    private String downloadUrl = null;
    private String extraInfo = "";

    /**
     * Last percentage that was broadcast; progress is only sent again once it has grown by at
     * least five points.
     */
    private int lastProgress = 0;

    private AppUpgradeInfo.AppUpgradeDetail upgradeDetail = null;

    private File apkFile;

    /**
     * Checked between buffer reads; when set, copying stops and the bytes read so far are not
     * taken as the file size.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Called from onStartCommand; any exception while reading the intent or dispatching is printed
     * and the command is otherwise dropped.
     */
    protected void onHandleIntent(Intent intent) {
        try {
            Logger.debug(TAG, "onHandleIntent: ");
            if (intent != null) {
                upgradeType = IntentDataHelper.getUpgradeType(intent);
                downloadUrl = IntentDataHelper.getDownloadApkUrl(intent);
                checkType = IntentDataHelper.getCheckType(intent);
                if (upgradeType.equals("download_apk")) {
                    ThreadUtils.runInBackground(this::startDownload);
                } else if (upgradeType.equals("check_upgrade")) {
                   checkUpgrade();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkUpgrade() {
        // Sends the installed version and channel; the answer arrives in onCheckResult.
        ApiRequestManager.checkAppUpgrade(AppUtils.getAppVersion(this), AppUtils.getAppChannel(this), this::onCheckResult);
    }

    /**
     * A non-null detail with no error means an upgrade exists, and null data means the app is
     * current. checkType marks a check the user asked for, so only then is a toast shown.
     */
    private void onCheckResult(AppUpgradeInfo.AppUpgradeDetail data, Exception ex) {
        if (ex == null) {
            if (data != null) {
                setUpgradeDetail(data);
                Logger.info(TAG, "onSuccess: " + data.toString());
                sendUpgradeNotification(data);
            } else {
                if (checkType) {
                    HandlerUtils.post(UpgradeService::showAlreadyNewest);
                }
                Logger.debug(TAG, "onSuccess: ---------------data null");
            }
        } else {
            if (checkType) {
                HandlerUtils.post(UpgradeService::showAlreadyNewestHint);
            }
            stopDownloadService();
            ex.printStackTrace();
        }
    }

    private static void showAlreadyNewest() {
        ToastUtils.show(R.string.upgrade_already_is_newest);
    }

    private static void showAlreadyNewestHint() {
        ToastUtils.show(R.string.upgrade_already_is_newest);
    }

    /**
     * 下载apk的逻辑
     */
    private void startDownload() {
        downloadApk();
    }

    /**
     * Loops over HTTP requests until the file is complete and checked, or a request fails or
     * throws. fileSize starts at 0, so the first response only counts if its length is 0;
     * otherwise the else branch sets fileSize to -1 and the next pass accepts the reported length
     * and reads the body. Example: a 10000-byte file takes one probing request and one full read,
     * then downloadedSize, fileSize and the file length all equal 10000.
     */
    private void downloadApk() {
        long downloadedSize = 0;//已下载的文件大小
        long fileSize = 0;//文件总大小
        boolean keepConnected = true;
        // Returns without any broadcast and without stopping the service if the target file cannot
        // be created.
        if (!prepareApkFile()) {
            return;
        }
        lastProgress = 0;
        while (keepConnected) {
            //如果已经下载完成，直接发送下载完成的广播
            if (downloadedSize > 0 && downloadedSize == fileSize && apkFile.length() == fileSize) {
                AppUpgradeInfo.AppUpgradeDetail detail = getUpgradeDetail();
                if (detail != null) {
                    try {
                        // TextUtils.equals is case-sensitive, so the computed hash must be
                        // lowercase to match this lower-cased value. A blank server hash, a
                        // missing detail or any exception all report failure code 1.
                        String serverMD5 = detail.md5.trim().toLowerCase();
                        if (!TextUtils.isEmpty(serverMD5)) {
                            String realMD5 = AppUtils.getFileMd5(apkFile);
                            Logger.info("Upgrade","realMD5="+realMD5);
                            Logger.info("Upgrade", "serverMD5=" + serverMD5);
                            if (TextUtils.equals(serverMD5, realMD5)) {
                                sendProgressBroadcast(1004, downloadedSize, fileSize);
                            }else {
                                sendProgressBroadcast(1005, 1, 0);
                            }
                        }else {
                            sendProgressBroadcast(1005, 1, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendProgressBroadcast(1005, 1, 0);
                        break;
                    }
                } else {
                    sendProgressBroadcast(1005, 1, 0);
                }
                break;
            }
            boolean alreadyExist = false;
            HttpGet get = null;
            HttpEntity entity = null;
            InputStream is = null;
            OutputStream os = null;
            try {
                get = new HttpGet(downloadUrl);
                if (downloadedSize > 0) {
                    // Resumes after the bytes already written by requesting only the rest of the
                    // file.
                    get.addHeader("Range", "bytes=" + downloadedSize + "-");
                }

                HttpResponse response = HttpClientHelper.getHttpClient().execute(get);
                entity = response.getEntity();
                long contentLen = entity.getContentLength();
                int responseCode = response.getStatusLine().getStatusCode();
                // Any status other than 200 or 206 ends the loop with failure code 2.
                if (responseCode != HttpStatus.SC_OK && responseCode != HttpStatus.SC_PARTIAL_CONTENT) {
                    sendProgressBroadcast(1005, 2, 0);
                    contentLen = 0;
                    break;
                } else if (responseCode == HttpStatus.SC_PARTIAL_CONTENT) {
                    alreadyExist = true;
                    // A 206 length counts only the remaining bytes, so the written bytes are
                    // added: 4000 written and 6000 remaining gives 10000. An unknown length stays
                    // -1.
                    contentLen = contentLen < 0 ? -1 : contentLen + downloadedSize;
                }

                // The body is read only when the size is still unknown or matches the size seen
                // before; a mismatch drops progress and retries with size -1.
                if (fileSize < 0 || contentLen == fileSize) {
                    fileSize = fileSize < 0 ? contentLen : fileSize;
                    keepConnected = true;
                    sendProgressBroadcast(1002, downloadedSize, fileSize);
                    is = entity.getContent();
                    // Appends only for a partial response; a full response overwrites from the
                    // start.
                    os = new FileOutputStream(apkFile, alreadyExist);
                    byte[] buf = new byte[1024 * 16];
                    int temp;
                    while ((temp = is.read(buf)) >= 0) {
                        if (cancelled.get()) {
                            break;
                        }
                        os.write(buf, 0, temp);
                        downloadedSize += temp;
                        sendProgressBroadcast(1003, downloadedSize, fileSize);
                    }
                    // With no Content-Length the size is -1, so the bytes actually read become the
                    // size for the completion check.
                    if (fileSize < 0 && !cancelled.get()) {
                        fileSize = downloadedSize;
                    }
                } else {
                    keepConnected = true;
                    downloadedSize = 0;
                    fileSize = -1;
                }
            } catch (Exception e) {
                // A network or file error ends the loop with failure code 2.
                keepConnected = false;
                e.printStackTrace();
                sendProgressBroadcast(1005, 2, 0);
            } finally {
                // Runs on every pass, including break, so each request, entity and stream is
                // released before the next attempt.
                IoUtils.abortRequest(TAG, get);
                IoUtils.consumeEntity(TAG, entity);
                IoUtils.closeQuietly(TAG, is);
                IoUtils.closeQuietly(TAG, os);
            }
        }
        stopDownloadService();
    }

    /**
     * Ensures the target exists and is empty, so old bytes are never appended to. A parent that is
     * missing or not a directory is deleted and recreated one level deep. Returns false only when
     * creating the file throws.
     */
    private boolean prepareApkFile() {
        File parent = apkFile.getParentFile();
        if (!parent.exists() || !parent.isDirectory()) {
            FileUtils.delete(parent);
            parent.mkdir();
        }

        if (apkFile.exists() && apkFile.length() > 0) {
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
     * Maps a status to a broadcast: 1002 start, 1003 progress, 1004 done with the file path, 1005
     * failure with the downloadedSize argument sent as error_code.
     */
    private void sendProgressBroadcast(int status, long downloadedSize, long fileSize) {
        switch (status) {
            case 1003:
                // Example: 520 of 10000 bytes gives 5, sent when lastProgress is 0; 900 bytes then
                // gives 9, skipped as only four points higher.
                int process = (int) (((float) downloadedSize / fileSize) * 100);
                if (process - lastProgress >= 5) {
                    Intent mIntent = new Intent("com.xiaobanhui.werewolf.notification");
                    mIntent.putExtra("notification_type", status);
                    mIntent.putExtra("process", process);
                    sendBroadcast(mIntent);
                    lastProgress = process;
                }
                break;
            case 1005:
                Intent failIntent = new Intent("com.xiaobanhui.werewolf.notification");
                failIntent.putExtra("notification_type", status);
                failIntent.putExtra("error_code", (int) downloadedSize);
                sendBroadcast(failIntent);
                break;
            case 1002:
                Intent downloadingIntent = new Intent("com.xiaobanhui.werewolf.notification");
                downloadingIntent.putExtra("notification_type", status);
                sendBroadcast(downloadingIntent);
                break;
            case 1004:
                Intent finishIntent = new Intent("com.xiaobanhui.werewolf.notification");
                finishIntent.putExtra("file_path", apkFile.getAbsolutePath());
                finishIntent.putExtra("notification_type", status);
                sendBroadcast(finishIntent);
                break;
        }
    }

    /**
     * Sends the found detail and the user-initiated flag to UpgradeAppNotificationReceiver as
     * notification type 1006.
     */
    private void sendUpgradeNotification(AppUpgradeInfo.AppUpgradeDetail detail) {
        if (detail != null) {
            Intent intent = new Intent(this, UpgradeAppNotificationReceiver.class);
            intent.putExtra("notification_type", 1006);
            intent.putExtra("update_detail", detail);
            intent.putExtra("initiative_check", checkType);
            sendBroadcast(intent);
        }
    }

    private void stopDownloadService() {
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any command runs, so prepareApkFile and the 1004 broadcast can rely on it.
        apkFile = new File(getExternalCacheDir(), "apk/example_werewolf.apk");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onHandleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Synchronized because the download's background thread reads the detail that the check result
     * stores.
     */
    public synchronized AppUpgradeInfo.AppUpgradeDetail getUpgradeDetail() {
        return upgradeDetail;
    }

    public synchronized void setUpgradeDetail(AppUpgradeInfo.AppUpgradeDetail upgradeDetail) {
        this.upgradeDetail = upgradeDetail;
    }
}
