/*
 * Queues music downloads and fetches each file over HTTP into memory, reporting start, progress,
 * success or failure through a DownloadCallback. A MusicDataEntity download is handed to
 * MusicDownloadService as an Intent. The service-side path goes through download(url, callback,
 * position): it adds a DownloadTask to the static pending queue, and downLoadNext starts a
 * DownloadWorker while fewer than MAX_DOWNLOAD workers are counted in downloadingTasks. Each
 * worker's onPostExecute or onCancelled removes one entry from that count and calls downLoadNext
 * again, so finishing one download pulls in the next pending task.
 */
package cybemex.project.music.musiccompany.concrete;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.R;
import com.garteria.CloseUtils;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import network.ConnectionConfigurator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import bean.BaseBean2;
import lifecycle.Destroyable;

import cybemex.project.MainApplication;
import cybemex.project.music.daoentity.MusicDataEntity;
import cybemex.project.music.musiccompany.service.MusicDownloadService;
import cybemex.project.voice.ds.Queue;

public class MusicDownLoader implements BaseBean2, Destroyable {
    private static final String TAG = "MusicDownLoader";

    private static final int TIMEOUT = 10 * 1000;
    /**
     * Pending tasks shared by every caller and instance; entries leave only through downLoadNext
     * or destroy.
     */
    private static final Queue<DownloadTask> tasks = new Queue<DownloadTask>();
    /**
     * Holds one entry per started worker, so its size is the number of downloads in flight,
     * compared against MAX_DOWNLOAD.
     */
    private static final Queue<DownloadWorker> downloadingTasks = new Queue<DownloadWorker>();
    private static final int MAX_DOWNLOAD = 8;
    /**
     * Thread count of the fixed pool created for each worker in downLoadNext.
     */
    private static final int REAL_COUNT = 2;

    /**
     * When external storage is not mounted, only a toast is shown and the service never starts;
     * otherwise the entity and list position travel to MusicDownloadService as Intent extras.
     */
    public static void download(MusicDataEntity musicDataEntity, int position) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent download = new Intent(MainApplication.getInstance(), MusicDownloadService.class);
            download.putExtra("downloadParcel", musicDataEntity);
            download.putExtra("POSITION", position);
            MainApplication.getInstance().startService(download);
        } else {
            ToastUtils.show(R.string.str_music_can_not_down_load);
        }
    }

    /**
     * Always queues the task first; true means a worker was started, false means eight are already
     * running and the caller is told through onWaiting.
     */
    public static synchronized boolean download(String url, DownloadCallback callback, int position) {
        DownloadTask task = new DownloadTask(url, callback, position);
        tasks.enQueue(task);
        if (canDownLoad()) {
            //开启下载流程
            downLoadNext();
            return true;
        } else {
            task.callback.onWaiting();
            return false;
        }
    }

    private static synchronized boolean canDownLoad() {
        return downloadingTasks.size() < MAX_DOWNLOAD;
    }

    /**
     * Synchronized with download so the size check and the enqueue of a new worker happen
     * together; the worker entry is counted before the task is taken from the queue.
     */
    private static synchronized void downLoadNext() {
        if (canDownLoad() && tasks.size() > 0) {
            DownloadWorker worker = new DownloadWorker();
            downloadingTasks.enQueue(worker);
            DownloadTask downloadTask = tasks.poll();
            if (downloadTask != null) {
                ExecutorService executor = Executors.newFixedThreadPool(REAL_COUNT);
                worker.executeOnExecutor(executor, downloadTask);
                executor.shutdown();
            } else {
                Logger.info(TAG, "download a null task");
            }
        }
    }

    static class DownloadTask {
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
     * Result is the whole response body as a byte array, or null on any failure; callback is
     * captured in doInBackground so the main-thread callbacks can reach it.
     */
    static class DownloadWorker extends AsyncTask<DownloadTask, Integer, byte[]> {

        private DownloadCallback callback;

        @Override
        protected byte[] doInBackground(DownloadTask... params) {
            Logger.info(TAG, "come in doInBackground...");
            byte[] toByte = null;
            HttpURLConnection connection = null;
            DownloadTask task = params[0];
            // A null task leaves callback null, so onPostExecute skips the callbacks but still
            // frees the slot.
            if (task == null) return null;
            callback = task.callback;
            String url = task.url;
            int position = task.position;
            InputStream inputStream = null;
            if (!TextUtils.isEmpty(url)) {
                // onStart is invoked on the background thread, not the main thread.
                callback.onStart();
                Logger.info(TAG, "start download...");
                try {
                    URL url2 = new URL(url);
                    connection = (HttpURLConnection) url2.openConnection();
                    ConnectionConfigurator.configure(connection);
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("User-Agent", "ting_4.1.7(MI2, Android" + Build.VERSION.SDK_INT + ")");
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    connection.setInstanceFollowRedirects(true);
                    connection.connect();
                    // Only HTTP 200 reads the body; any other status leaves toByte null, which
                    // onPostExecute reports as a failure.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = connection.getInputStream();
                        double totalSize = connection.getContentLength();// 文件总长度
                        if (inputStream != null) {
                            byte[] buffer = new byte[1024];
                            int len;
                            double downLen = 0;
                            int cacheProgress = 0;
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            try {
                                while ((len = inputStream.read(buffer)) != -1) {
                                    bos.write(buffer, 0, len);
                                    downLen += len;
                                    // Example: 2,000,000 bytes total and 100,000 read gives
                                    // (100000/2000000)*100 = 5, which is published; the next read
                                    // that moves it to 6 is remembered in cacheProgress but not
                                    // published.
                                    int progress = (int) ((downLen / totalSize) * 100);
                                    if (totalSize > 0 && cacheProgress != progress) {
                                        // Progress is only sent at multiples of five, and a read
                                        // that jumps from 4 to 6 publishes nothing for that step.
                                        if (progress % 5 == 0) {
                                            publishProgress(progress, position);
                                        }
                                        cacheProgress = progress;
                                    }
                                }
                                // Reached only after the stream ends; a throw mid-read leaves
                                // toByte null.
                                toByte = bos.toByteArray();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            } finally {
                                try {
                                    bos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                } finally {
                    CloseUtils.closeQuietly(inputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            return toByte;
        }

        @Override
        protected void onPostExecute(byte[] aVoid) {
            if (callback != null && aVoid != null) {
                callback.onSuccess(aVoid);
            } else if (callback != null) {
                callback.onFailure("");
            }
            // Frees a slot and immediately starts the next pending task, keeping up to
            // MAX_DOWNLOAD downloads running.
            downloadingTasks.poll();
            downLoadNext();
            Logger.info(TAG, "finish download...");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Values arrive as progress then position, in the order publishProgress was called.
            int values1 = values[0];
            int position1 = values[1];
            callback.onProgress(values1, position1);
            Logger.info(TAG, "downloading..., current progress: " + values1);
        }

        @Override
        protected void onCancelled() {
            callback.onFailure("task be cancelled!");
            downloadingTasks.poll();
            downLoadNext();
            Logger.info(TAG, "cancel download...");
        }
    }

    @Override
    public void destroy() {
        tasks.clear();
        downloadingTasks.clear();
    }

    /**
     * onProgress and onSuccess are called on the main thread; onStart is called on the worker
     * thread.
     */
    public interface DownloadCallback {
        void onStart();

        void onPause();

        void onProgress(int progress, int position);

        void onSuccess(byte[] res);

        void onFailure(String errorMsg);

        void onWaiting();
    }

}
