package com.cybemex.lib_common.old.common.qiniu;

import android.util.Log;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

/**
 * Enum singleton, so every upload in the process goes through one shared UploadManager.
 */
public enum QiNiuManager {
    QinNiu;
    private final UploadManager mUploadManager = new UploadManager();

    private UploadManager getUploadManager() {
        return mUploadManager;
    }

    public static void UpLoadImage(File file, String key, String token, UpCompletionHandler complete, UploadOptions options) {
        QinNiu.getUploadManager().put(file, key, token, complete, options);
    }

    public static void UpLoadLoggerFile(File file, String key, String token) {
        // The local file is deleted only after a successful upload. On failure it stays on disk to
        // be sent again later.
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
        Log.e("UpLoadCrashFile", "start UpLoadCrashFile [" + file + "]");
        QinNiu.getUploadManager().put(file, key, token, (k, r, response) -> {
            if (r.isOK()) {
                // The delete result is logged because it can be false even after a successful
                // upload.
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
