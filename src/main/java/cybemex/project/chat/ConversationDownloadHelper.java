/*
 * Downloads a URL to a local file path without blocking the caller, and ignores a request whose
 * URL is already being fetched. The public downloadFile overloads all funnel into the
 * four-argument version. That version posts its checks through HandlerUtils, runs the blocking
 * transfer in downloadFileInner on a ThreadUtils worker, then posts the result back. The single
 * enum instance holds the set of in-flight URLs shared by those steps.
 */
package cybemex.project.chat;

import android.text.TextUtils;

import com.garteria.FileUtils;
import com.garteria.HandlerUtils;
import com.garteria.ThreadUtils;
import com.garteria.transport.HttpClientProvider;
import com.mirezo.CollectionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import app.callback2.Callback2;

import app.chat.ChatLogger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public enum ConversationDownloadHelper {
    INSTANCE;

    /**
     * URLs whose download has started but not yet reported back. It is only read or changed inside
     * HandlerUtils.post runnables, never on the worker. The key is the URL alone, so a second
     * request for the same URL to a different path is dropped while the first runs.
     */
    private final Set<String> mDownloadUrlRecord = new HashSet<>();

    /**
     * Fire-and-forget: skips the download when the file exists, and reports nothing.
     */
    public static void downloadFile(String downloadUrl, String localAbsLocation) {
        downloadFile(downloadUrl, localAbsLocation, false, null);
    }

    public static void downloadFile(String downloadUrl, String localAbsLocation, Callback2<Exception> resultCallback) {
        downloadFile(downloadUrl, localAbsLocation, false, resultCallback);
    }

    /**
     * 同步下载，必须运行在工作线程
     */
    private static Exception downloadFileInner(String downloadUrl, String localAbsLocation) {
        // Returns null on success and the failure otherwise, so callers test the result for null
        // rather than catching anything.
        File localFile = new File(localAbsLocation);
        ChatLogger.log("downloadFile start:" + downloadUrl);
        ChatLogger.log("downloadFile storage at:" + localAbsLocation);
        Call call;
        try {
            call = HttpClientProvider.getClient().newCall(
                    new Request.Builder()
                            .url(downloadUrl)
                            .get()
                            .build());
        } catch (IllegalArgumentException e) {
            ChatLogger.log("downloadFile finish:" + e);
            return e;
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        Exception exception = null;
        try {
            Response response = call.execute();
            // Only 200 counts as success; any other code, 206 or 304 included, yields an exception
            // and the local file is never opened.
            if (response.code() != 200) {
                exception = new Exception("response code is " + response.code());
                response.close();
            } else {
                // FileOutputStream truncates an existing file, which is how force=true replaces
                // old content.
                outputStream = new FileOutputStream(localFile);
                inputStream = response.body().byteStream();
                int len;
                byte[] buffer = new byte[4096];
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            exception = e;
            // A failed transfer can leave a partly written file, which would later pass the exists
            // check and block a retry, so it is removed.
            if (localFile.exists()) {
                localFile.delete();
            }
        } finally {
            // Either stream may still be null here when the failure came before it was opened.
            CollectionUtils.closeQuietly(inputStream);
            CollectionUtils.closeQuietly(outputStream);
        }
        ChatLogger.log("downloadFile finish:" + exception);
        return exception;
    }

    /**
     * downloadUrl为下载地址, localAbsLocation是文件存储路径
     *
     * @param downloadUrl      下载链接
     * @param localAbsLocation 本地文件存储路径
     * @param force            本地文件已存在时是否仍然下载
     * @param resultCallback   下载结果回调
     */
    public static void downloadFile(String downloadUrl, String localAbsLocation, boolean force, Callback2<Exception> resultCallback) {
        // Requests rejected by any of the three checks below return without calling
        // resultCallback, so a caller cannot tell a skipped request from one still running.
        HandlerUtils.post(() -> {
            // 检查传入参数
            if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(localAbsLocation)) {
                return;
            }

            // 检查本地文件是否已经存在
            if (!force && FileUtils.isFileExists(localAbsLocation)) {
                return;
            }

            // 检查该下载链接是否已经存在于下在记录中
            // 如果存在这说明已经在下在了
            // 直接忽略当前请求
            if (INSTANCE.mDownloadUrlRecord.contains(downloadUrl)) {
                return;
            }

            // 把当前下载链接添加到记录池
            INSTANCE.mDownloadUrlRecord.add(downloadUrl);

            // 开始执行下载操作
            ThreadUtils.execute(() -> {
                // Blocking network and disk work runs on the ThreadUtils worker, off the posting
                // thread.
                Exception exception = downloadFileInner(downloadUrl, localAbsLocation);
                // Posting back keeps the set's removal on the same thread as its checks; the
                // callback gets null on success.
                HandlerUtils.post(() -> {
                    // 下载完成，从下载记录池移除当前下载链接
                    INSTANCE.mDownloadUrlRecord.remove(downloadUrl);
                    if (resultCallback != null) {
                        resultCallback.func(exception);
                    }
                });
            });
        });
    }

}
