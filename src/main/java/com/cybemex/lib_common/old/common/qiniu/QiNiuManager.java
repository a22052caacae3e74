/*
 * Sends local files to Qiniu storage through one UploadManager shared by the single enum constant,
 * while newUploadManager also builds separate managers from a caller's builder. Every static
 * upload method hands its file or path, key and token straight to the shared manager's put. The
 * log and crash variants supply their own completion handler, which deletes the local file once
 * the upload succeeds and only logs on failure.
 */
package com.cybemex.lib_common.old.common.qiniu;

import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

public enum QiNiuManager {
    QinNiu;
    /**
     * Built once, when the enum constant is initialised on first use of the class, so
     * app.upload.host has to be set before then; later changes only reach managers made by new
     * calls.
     */
    private final UploadManager mUploadManager = newUploadManager(new Configuration.Builder());

    /**
     * The upload host setting (HOST:PORT, -Dapp.upload.host) sends the uploads there over http, and
     * the SDK's zone query too, with its upload log off (that goes to the storage's own host);
     * without the setting the SDK picks the storage's hosts. The JS uploads build their own, with
     * their timeouts, the same way.
     */
    public static UploadManager newUploadManager(Configuration.Builder builder) {
        String host = System.getProperty("app.upload.host");
        if (TextUtils.isEmpty(host)) {
            return new UploadManager(builder.build());
        }
        // Both are static SDK settings, so they hold for every manager in the process, not only
        // the one returned here.
        Config.preQueryHost = host;
        Config.isUpload = false;
        // The caller's builder itself is changed: it gains the fixed zone and plain http before
        // build.
        return new UploadManager(builder.zone(new FixedZone(new String[]{host})).useHttps(false).build());
    }

    private UploadManager getUploadManager() {
        return mUploadManager;
    }

    public static void UpLoadImage(File file, String key, String token, UpCompletionHandler complete, UploadOptions options) {
        QinNiu.getUploadManager().put(file, key, token, complete, options);
    }

    public static void UpLoadLoggerFile(File file, String key, String token) {
        // On a successful response the file is deleted and the delete result logged; on failure
        // the file stays on disk and the response info is logged.
        QinNiu.getUploadManager().put(file, key, token, (k, r, response) -> {
            if (r.isOK()) {
                boolean ret = file.delete();
                Log.e("uploadLog", "upload [" + file + "] success, so delete the file: " + ret);
            } else {
                Log.e("uploadLog", "upload error, info is " + r);
            }
        }, new UploadOptions(null, null, false, (progressKey, percent) -> {
        }, () -> false));
    }


    public static void UpLoadCrashFile(File file, String key, String token) {
        // Same flow as the log upload, under its own log tag and with a start line logged first.
        Log.e("UpLoadCrashFile", "start UpLoadCrashFile [" + file + "]");
        QinNiu.getUploadManager().put(file, key, token, (k, r, response) -> {
            if (r.isOK()) {
                boolean ret = file.delete();
                Log.e("UpLoadCrashFile", "upload [" + file + "] success, so delete the file: " + ret);
            } else {
                Log.e("UpLoadCrashFile", "upload error, info is " + r);
            }
        }, new UploadOptions(null, null, false, (progressKey, percent) -> {
        }, () -> false));
    }

    public static void UpLoadImage(String filePath, String key, String token, UpCompletionHandler complete, UploadOptions options) {
        QinNiu.getUploadManager().put(filePath, key, token, complete, options);
    }

    public static void UpLoadFile(String filePath, String key, String token, UpCompletionHandler complete, UploadOptions options) {
        QinNiu.getUploadManager().put(filePath, key, token, complete, options);
    }
}
