/*
 * Downloads music over HTTP into memory, either by starting the download service for a song or by
 * queuing a raw URL with a callback. Waiting requests sit in a static task queue. Each started
 * download occupies a slot in a second static queue, capped at eight, and runs as an AsyncTask
 * that reports start, progress, errors and the final bytes through its callback. When a download
 * finishes or is cancelled, it frees its slot and pulls the next waiting request, so the queue
 * drains without an outside driver.
 */
package cybemex.project.music;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.R;
import com.garteria.CloseUtils;
import network.ConnectionConfigurator;
import com.garteria.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lifecycle.Destroyable;
import bean.BaseBean2;

import cybemex.project.MainApplication;
import com.cybemex.lib_datasource.bean.MusicInfo;
import cybemex.project.voice.ds.Queue;

public class FMMusicDownLoader implements BaseBean2, Destroyable {

    private static final String TAG = "FMMusicDownLoader";

    /**
     * Upper bound on downloads running at once, compared against the size of downloadingTasks.
     */
    private final static int MAX_DOWNLOAD = 8;
    /**
     * Thread count of the fixed pool created for each started download.
     */
    private final static int REAL_COUNT = 2;
    private final static int TIMEOUT = 10000;
    /**
     * Requests waiting for a slot. The queue is static, so it is shared by every instance.
     */
    private final static Queue<DownloadTask> tasks = new Queue<>();
    /**
     * Holds one entry per running download; its size is what canDownLoad compares with
     * MAX_DOWNLOAD.
     */
    private final static Queue<DownloadAsyncTask> downloadingTasks = new Queue<>();

    public static synchronized boolean canDownLoad() {
        return (downloadingTasks.size() < MAX_DOWNLOAD);
    }

    /**
     * Starts at most one download. When a slot is free and a request is waiting, it registers a
     * new AsyncTask as running before taking the head request, then runs it on AsyncTask's shared
     * parallel executor.
     */
    private static synchronized void downLoadNext() {
        if (canDownLoad()) {
            if (tasks.size() > 0) {
                DownloadAsyncTask asyncTask = new DownloadAsyncTask();
                downloadingTasks.enQueue(asyncTask);
                DownloadTask poll = tasks.poll();
                if (poll != null) {
                    asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, poll);
                } else {
                    Log.e(TAG, "download a null task");
                }
            }
        }
    }

    /**
     * Hands a song to FMMusicDownloadService when external storage is mounted. Otherwise it only
     * shows a toast, and nothing is queued.
     */
    public static void download(MusicInfo downloadParcel){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MainApplication.getInstance(), FMMusicDownloadService.class);
            intent.putExtra(FMMusicDownloadService.PARCEL_KEY, downloadParcel);
            MainApplication.getInstance().startService(intent);
        } else {
            ToastUtils.show(R.string.str_music_can_not_down_load);
        }
    }

    @Override
    public void destroy() {
        // Empties both shared queues. Downloads already running still finish and call their
        // callbacks.
        tasks.clear();
        downloadingTasks.clear();
    }

    public interface DownloadCallback {

        void onWaiting();

        void onError(String errorMsg);

        void onFailure(String errorMsg);

        void onStart();

        void onPause();

        void onProgress(int currentProgress, int position);

        void onSuccess(byte[] result);
    }

    /**
     * Same as the one-argument form, but also passes the list position and an event tag, which the
     * service echoes back in its download events.
     */
    public static void download(MusicInfo downloadParcel, int position, String tag){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MainApplication.getInstance(), FMMusicDownloadService.class);
            intent.putExtra(FMMusicDownloadService.PARCEL_KEY, downloadParcel);
            intent.putExtra(FMMusicDownloadService.POSITION_KEY, position);
            intent.putExtra(FMMusicDownloadService.EVENT_TAG_KEY, tag);
            MainApplication.getInstance().startService(intent);
        } else {
            ToastUtils.show(R.string.str_music_can_not_down_load);
        }
    }

    /**
     * Queues the request first, then starts the head of the queue if a slot is free; that head may
     * be an earlier waiting request rather than this one. In that case it returns true. Otherwise
     * it calls onWaiting on this request's callback and returns false, leaving the request queued
     * for a later finish to pick up.
     */
    public static synchronized boolean download(String url, DownloadCallback callback, int position) {
        DownloadTask downloadTask = new DownloadTask(url, callback, position);
        tasks.enQueue(downloadTask);
        if (canDownLoad()) {
            downLoadNext();
            return true;
        } else {
            downloadTask.callback.onWaiting();
            return false;
        }
    }

    /**
     * One queued request: the URL, the callback that receives its events, and the list position
     * echoed in progress updates.
     */
    static class DownloadTask {

        public String url;
        public DownloadCallback callback;
        public int position;

        public DownloadTask(){}
        public DownloadTask(String url, DownloadCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        public DownloadTask(String url, DownloadCallback callback, int position) {
            this.url = url;
            this.callback = callback;
            this.position = position;
        }
    }

    /**
     * Runs one request off the main thread. onStart and onError are called from the background
     * thread, while onProgress, onSuccess and onFailure arrive on the main thread.
     */
    static class DownloadAsyncTask extends AsyncTask<DownloadTask, Integer, byte[]> {

        private DownloadCallback callback;

        @Override
        protected byte[] doInBackground(DownloadTask... downloadTasks) {
            Log.e(TAG, "come in doInBackground...");
            DownloadTask downloadTask;
            // Only the first task passed to execute is used. A null task or an empty URL returns
            // null without calling any callback, though onPostExecute still frees the slot.
            if ((downloadTask = downloadTasks[0]) != null) {
                callback = downloadTask.callback;
                String downloadUrl = downloadTask.url;
                int position = downloadTask.position;
                if (!TextUtils.isEmpty(downloadUrl)) {
                    HttpURLConnection httpConnection = null;
                    InputStream inputStream = null;
                    byte[] result = null;
                    callback.onStart();
                    Log.e(TAG, "start download...");
                    try {
                        URL fileHttpUrl = new URL(downloadUrl);
                        httpConnection = (HttpURLConnection) fileHttpUrl.openConnection();
                        ConnectionConfigurator.configure(httpConnection);
                        httpConnection.setRequestMethod("GET");
                        httpConnection.setRequestProperty("Charset", "UTF-8");
                        httpConnection.setRequestProperty("User-Agent", "ting_4.1.7(MI2, Android" + Build.VERSION.SDK_INT + ")");
                        httpConnection.setConnectTimeout(TIMEOUT);
                        httpConnection.setReadTimeout(TIMEOUT);
                        httpConnection.setInstanceFollowRedirects(true);
                        httpConnection.connect();
                        if (httpConnection.getResponseCode() == 200) {
                            inputStream = httpConnection.getInputStream();
                            double fileSize = httpConnection.getContentLength();
                            if (inputStream != null) {
                                byte[] barr = new byte[1024];
                                int barrLength;
                                ByteArrayOutputStream ins = new ByteArrayOutputStream();
                                double readSize = 0;
                                int lastProgress = 0;
                                try {
                                    while ((barrLength = inputStream.read(barr)) != -1) {
                                        ins.write(barr, 0, barrLength);
                                        readSize += barrLength;
                                        // Percentage of bytes read so far: after 524288 of 1048576
                                        // bytes this gives 50.
                                        int progress = fileSize > 0 ? (int) (readSize / fileSize * 100) : 0;
                                        // Progress is published only when the whole percentage
                                        // changes, so a large file produces about one update per
                                        // percent instead of one per 1024-byte read.
                                        if (lastProgress != progress) {
                                            lastProgress = progress;
                                            publishProgress(lastProgress, position);
                                        }
                                    }
                                    // If reading throws, result stays null and onError has already
                                    // been called, so onPostExecute skips onSuccess.
                                    result = ins.toByteArray();
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                    callback.onError(throwable.getMessage());
                                } finally {
                                    try {
                                        ins.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        callback.onError(e.getMessage());
                                    }
                                }
                            }
                            return result;
                        } else {
                            // Any status other than 200 is reported as an error and yields null.
                            callback.onError("服务器资源连接出现错误");
                            return null;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        callback.onError(e.getMessage());
                    } finally {
                        CloseUtils.closeQuietly(inputStream);
                        if (httpConnection != null) {
                            httpConnection.disconnect();
                        }
                    }
                    // Reached only after the outer catch, so result is still null here.
                    return result;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            if (callback != null) {
                if (bytes != null) {
                    callback.onSuccess(bytes);
                }
            }
            downloadingTasks.poll();
            downLoadNext();
            Log.e(TAG, "finish download...");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int progress = values[0];
            int position = values[1];
            callback.onProgress(progress, position);
            Log.e(TAG, "downloading..., current progress: " + progress);
        }

        @Override
        protected void onCancelled() {
            callback.onFailure("task be cancelled!");
            downloadingTasks.poll();
            downLoadNext();
            Log.e(TAG, "cancel download...");
        }
    }
}
