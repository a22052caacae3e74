/*
 * Wraps one shared qiniu UploadManager behind static upload helpers; it is created when the single
 * enum constant QinNiu is initialised. Every helper calls QinNiu.getUploadManager().put, so all
 * uploads go through that one instance. The log and crash helpers build their own completion
 * handler and options, ignore progress and never signal cancellation. The image and file helpers
 * pass the caller's handler and options through unchanged. Only the String overload of UpLoadImage
 * turns away paths containing CJK ideographs before uploading.
 */
package cybemex.thirdparty.qiniu;

import android.util.Log;

import com.garteria.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public enum QiNiuManager {
    QinNiu;
    private UploadManager mUploadManager;

    QiNiuManager() {
        mUploadManager = new UploadManager();
    }

    public static void UpLoadLoggerFile(File file, String key, String token, Runnable successRunnable, Runnable failRunnable) {
        // successRunnable runs only when info.isOK() is true and failRunnable runs otherwise, and
        // either may be null. The options carry no extra params or MIME type and turn the CRC
        // check off; progress is ignored, and isCancelled always returns false.
        QinNiu.getUploadManager().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject resp) {
                if (info.isOK()) {
                    if (successRunnable != null) {
                        successRunnable.run();
                    }
                } else {
                    if (failRunnable != null) {
                        failRunnable.run();
                    }
                    Log.e("uploadLog", "upload error, info is " + info);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        }));
    }

    public static void UpLoadCrashFile(File file, String key, String token) {
        Log.e("UpLoadCrashFile", "start UpLoadCrashFile [" + file + "]");
        QinNiu.getUploadManager().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject resp) {
                if (info.isOK()) {
                    // The local file is deleted only after a successful upload, and the log shows
                    // what delete returned; after a failure the file stays on disk.
                    Log.e("UpLoadCrashFile", "upload [" + file + "] success, so delete the file: " + file.delete());
                } else {
                    Log.e("UpLoadCrashFile", "upload error, info is " + info);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        }));
    }

    public static void UpLoadImage(String data, String key, String token, UpCompletionHandler
            upCompletionHandler, final UploadOptions uploadOptions) {
        // Only this overload checks the path; a match shows a toast and returns before put, so
        // upCompletionHandler is never called.
        if (isContainChinese(data)) {
            ToastUtils.show("文件名字包含中文字符，请修改文件名字后重新尝试");
            return;
        }
        QinNiu.getUploadManager().put(data, key, token, upCompletionHandler, uploadOptions);
    }

    public static void UpLoadFile(String data, String key, String token, UpCompletionHandler
            upCompletionHandler, final UploadOptions uploadOptions) {
        QinNiu.getUploadManager().put(data, key, token, upCompletionHandler, uploadOptions);
    }

    public static void UpLoadImage(File data, String key, String token, UpCompletionHandler upCompletionHandler, final UploadOptions uploadOptions) {
        QinNiu.getUploadManager().put(data, key, token, upCompletionHandler, uploadOptions);
    }

    private UploadManager getUploadManager() {
        return mUploadManager;
    }

    public static boolean isContainChinese(String str) {
        // Matches one character in the CJK ideograph range U+4E00 to U+9FA5, and find stops at the
        // first hit. For example, "a中.png" gives true and "photo.png" gives false. The pattern is
        // compiled again on every call, and a null str throws NullPointerException from matcher.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }
}
