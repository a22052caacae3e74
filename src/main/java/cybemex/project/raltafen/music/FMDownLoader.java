/*
 * Runs audio downloads with at most four in flight and puts the rest in a static pending queue.
 * download(url, callback, position) enqueues a DownloadTask. When a slot is free, downLoadNext
 * polls a task, records a DownloadWorker in the running queue and starts it on AsyncTask's thread
 * pool. The worker reads the whole response into memory, reports progress through the callback,
 * and on finish or cancel drops one running entry and calls downLoadNext again, so the queue
 * drains itself. The other download overload hands a MusicInfo to FMDownloadService, which calls
 * back into the first overload.
 */
package cybemex.project.raltafen.music;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.R;
import com.cybemex.lib_datasource.bean.MusicInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.callback2.ActionModel;
import lifecycle.Destroyable;

import network.ConnectionConfigurator;
import app.toolkit.IoUtils;
import app.toolkit.ToastUtils;

import cybemex.project.MainApplication;
import cybemex.project.voice.ds.Queue;

public class FMDownLoader implements ActionModel, Destroyable {
    private static final int REAL_COUNT = 1;
    /**
     * Up to 4 workers at once, on AsyncTask's shared parallel executor.
     */
    private static final int MAX_DOWNLOAD = REAL_COUNT * 4;
    /**
     * Pending tasks waiting for a worker slot; download fills it and downLoadNext drains it.
     */
    private static final Queue<DownloadTask> tasks = new Queue<>();
    /**
     * One entry per started worker; only its size is read, as the count of busy slots compared
     * with MAX_DOWNLOAD.
     */
    private static final Queue<DownloadWorker> downloadingTasks = new Queue<>();
    private static final String TAG = "FMDownLoader";
    private static final int TIMEOUT = 10000;

    /**
     * It is static and synchronized on the class, the same lock as downLoadNext and
     * download(String, DownloadCallback, int), so the slot count is read under that lock.
     */
    public static synchronized boolean canDownLoad() {
        return downloadingTasks.size() < MAX_DOWNLOAD;
    }

    /**
     * Starts at most one task per call. Each worker calls it again when it ends, so freed slots
     * are refilled one at a time.
     */
    private static synchronized void downLoadNext() {
        if (canDownLoad() && tasks.size() > 0) {

            DownloadWorker task = new DownloadWorker();
            downloadingTasks.enQueue(task);
            DownloadTask taskData = tasks.poll();
            if (taskData != null) {
                // The shared parallel executor is what lets the 4 slots actually run in
                // parallel.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskData);
            } else {
                Log.e(TAG,"download a null task");
            }

        }
    }

    /**
     * Takes the service path only when external storage reports MEDIA_MOUNTED; otherwise it only
     * shows a toast and queues nothing.
     */
    public static void download(MusicInfo musicInfo, int position, String eventTag) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MainApplication.getApplicationInstance(), FMDownloadService.class);
            intent.putExtra(FMDownloadService.EXTRA_DOWNLOAD_PARCEL, musicInfo);
            intent.putExtra(FMDownloadService.EXTRA_POSITION, position);
            intent.putExtra(FMDownloadService.EXTRA_EVENT_TAG, eventTag);
            MainApplication.getApplicationInstance().startService(intent);
        } else {
            ToastUtils.enqueueResId(R.string.str_music_can_not_down_load);
        }
    }

    /**
     * Clears both static queues, so it affects every instance; workers that are already executing
     * keep running.
     */
    @Override
    public void destroy() {
        tasks.clear();
        downloadingTasks.clear();
    }

    public interface DownloadCallback {
        /**
         * 当任务在排队
         */
        void onQueued();

        void onStart();

        void onPause();

        void onProgress(int progress, int position);

        void onFailure(String errorMessage);

        void onSuccess(byte[] data);
    }

    /**
     * The two-argument constructor leaves position at 0.
     */
    public static class DownloadTask {
        public String url;
        public DownloadCallback callback;
        public int position;

        public DownloadTask() {
        }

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
     * Takes one DownloadTask as input and sends progress as pairs of percent and position; the
     * result is the full body as bytes, or null.
     */
    public static class DownloadWorker extends AsyncTask<DownloadTask, Integer, byte[]> {
        public DownloadCallback callback;

        @Override
        public byte[] doInBackground(DownloadTask... tasks) {
            Log.e(TAG,"come in doInBackground...");
            DownloadTask task = tasks[0];
            // A null task yields null with no callback set, so onPostExecute calls none.
            if (task == null) {
                return null;
            } else {
                byte[] data = null;
                // Kept on the worker so that onProgressUpdate, onPostExecute and onCancelled,
                // which run later on the main thread, can reach it.
                callback = tasks[0].callback;
                String httpUrl = tasks[0].url;
                int position = tasks[0].position;

                // An empty or null URL skips the request and onStart, and null is returned, so
                // only onFailure fires.
                if (!TextUtils.isEmpty(httpUrl)) {
                    callback.onStart();
                    HttpURLConnection httpUrlConnection = null;//http请求
                    InputStream inputStream = null;//输入流
                    Log.e(TAG,"start download...");

                    try {
                        URL url = new URL(httpUrl);
                        httpUrlConnection = (HttpURLConnection) url.openConnection();
                        ConnectionConfigurator.configure(httpUrlConnection);
                        httpUrlConnection.setRequestMethod("GET");
                        httpUrlConnection.setRequestProperty("Charset", "UTF-8");
                        httpUrlConnection.setRequestProperty("User-Agent", "ting_4.1.7(MI2, Android" + android.os.Build.VERSION.SDK_INT + ")");
                        httpUrlConnection.setConnectTimeout(TIMEOUT);
                        httpUrlConnection.setReadTimeout(TIMEOUT);
                        httpUrlConnection.setInstanceFollowRedirects(true);
                        httpUrlConnection.connect();
                        int responseCode = httpUrlConnection.getResponseCode();
                        // Any other status leaves data null, and then onFailure is called.
                        if (responseCode == HttpURLConnection.HTTP_OK) {

                            inputStream = httpUrlConnection.getInputStream();
                            // getContentLength gives -1 when the length is unknown; progress then
                            // stays 0 and nothing is published.
                            double contentLength = httpUrlConnection.getContentLength();
                            if (inputStream != null) {
                                byte[] buffer = new byte[1024];
                                int length;
                                double loadLength = 0;
                                int downloadProgress = 0;
                                int currentDownloadProgress = downloadProgress;
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                try {
                                    while ((length = inputStream.read(buffer)) != -1) {
                                        outputStream.write(buffer, 0, length);
                                        loadLength += (double) length;
                                        // Example: with contentLength 200000, after ten reads of
                                        // 1024 bytes loadLength is 10240, and 10240/200000*100 is
                                        // 5.12, cast to 5. That differs from the previous 4 and is
                                        // a multiple of 5, so 5 is published.
                                        downloadProgress = contentLength > 0 ? (int) ((loadLength / contentLength) * 100) : 0;
                                        if (currentDownloadProgress != downloadProgress) {
                                            // report progress only in steps of 5 percent
                                            if (downloadProgress % 5 == 0) {
                                                publishProgress(downloadProgress, position);
                                            }
                                            // Every change is tracked here, so a step that passes
                                            // over a multiple of 5 in one read, such as 4 to 6,
                                            // publishes nothing for that step.
                                            currentDownloadProgress = downloadProgress;
                                        }
                                    }

                                    // Reached only after the stream ends; an exception while
                                    // reading leaves data null, so a partial body is never
                                    // returned.
                                    data = outputStream.toByteArray();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        outputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // URL, connection and status errors are printed and swallowed; data stays
                        // null and the caller sees onFailure.
                        e.printStackTrace();
                    } finally {
                        // Runs on success and failure alike, closing the stream and releasing the
                        // connection.
                        IoUtils.closeQuietly(inputStream);
                        if (httpUrlConnection != null)
                            httpUrlConnection.disconnect();
                    }
                }
                return data;

            }
        }


        /**
         * Runs on the main thread after doInBackground, and frees one running slot and starts the
         * next pending task whether or not the download succeeded.
         */
        @Override
        public void onPostExecute(byte[] data) {
            // Null data means failure or no body, and the failure callback is made.
            if (callback != null) {
                if (data != null) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure("download failed!");
                }
            }
            // Removes one entry, not necessarily this worker's; only the count matters to
            // canDownLoad.
            downloadingTasks.poll();
            downLoadNext();
            Log.e(TAG,"finish download...");
        }

        /**
         * values holds the pair passed to publishProgress, with the percent first and the position
         * second.
         */
        @Override
        public void onProgressUpdate(Integer... values) {
            int progress = values[0];
            int position = values[1];
            callback.onProgress(progress, position);
            Log.e(TAG,"downloading..., current progress: " + progress);
        }

        /**
         * Runs in place of onPostExecute when the task is cancelled; it reports failure and frees
         * the slot the same way.
         */
        @Override
        public void onCancelled() {
            callback.onFailure("task be cancelled!");
            downloadingTasks.poll();
            downLoadNext();
            Log.e(TAG,"cancel download...");
        }


    }

    /**
     * The task is always enqueued first. If a slot is free, the next pending task starts, and it
     * can be an earlier queued task rather than this one; the method then returns true. Otherwise
     * it calls onQueued and returns false.
     */
    public static synchronized boolean download(String url, DownloadCallback callback, int position) {
        DownloadTask downloadTask = new DownloadTask(url, callback, position);
        tasks.enQueue(downloadTask);
        if (canDownLoad()) {
            downLoadNext();
            return true;
        } else {
            downloadTask.callback.onQueued();
            return false;
        }
    }
}
