/*
 * Downloads URLs one at a time through a static queue. downLoad enqueues a task, and notifyNext
 * starts an AsyncTask only when the shared isDownLoading flag is clear. When a fetch ends,
 * onPostExecute reports success or failure to that task's callback, clears the flag and pulls the
 * next task, so downloads run strictly in enqueue order. The queue and flag are static, so every
 * caller shares them.
 */
package cybemex.project.voice.gif;

import android.os.AsyncTask;

import app.toolkit.HttpUtils;
import app.toolkit.LogUtils;

import cybemex.project.voice.ds.Queue;

public class GifDownLoader {

    private static final String TAG = "GifDownLoader";

    private static final Queue<GifTask> tasks = new Queue<>();
    /**
     * The flag is set when a task starts and cleared in onPostExecute; while it is set, notifyNext
     * leaves queued tasks waiting.
     */
    private static boolean isDownLoading = false;

    public static void downLoad(String url, CallBack callBack) {
        tasks.enQueue(new GifTask(url, callBack));
        notifyNext();
    }

    // Starts the next queued download, one at a time.
    private static void notifyNext() {
        if (!isDownLoading) {
            GifTask gifTask = tasks.poll();
            if (gifTask != null) {
                GifAsyncTask gifAsyncTask = new GifAsyncTask();
                gifAsyncTask.execute(gifTask);
                isDownLoading = true;
            }
        }
    }

    public interface CallBack {
        void onSuccess(byte[] bytes);

        void onFailure();
    }

    public static class GifAsyncTask extends AsyncTask<GifTask, Integer, byte[]> {

        private CallBack callBack;

        private GifAsyncTask() {
        }

        @Override
        public byte[] doInBackground(GifTask... params) {
            GifTask task = params[0];
            if (task != null) {
                LogUtils.error(TAG, "data: " + task.url);
                // The callback is stored on the AsyncTask because doInBackground runs in the
                // background and onPostExecute later needs it to deliver the result.
                callBack = task.callBack;
                return HttpUtils.fetchBytes(task.url);
            }
            return null;
        }

        @Override
        public void onPostExecute(byte[] bytes) {
            // bytes is null or empty when the task was null or the fetch failed; onFailure gets that case.
            if (callBack != null) {
                if (bytes == null || bytes.length == 0) {
                    callBack.onFailure();
                } else {
                    callBack.onSuccess(bytes);
                }
            }
            // The flag must be cleared before notifyNext, or the queue would stall after the first
            // download.
            isDownLoading = false;
            notifyNext();
        }
    }

    public static class GifTask {
        public String url;
        public CallBack callBack;

        public GifTask(String url, CallBack callBack) {
            this.url = url;
            this.callBack = callBack;
        }
    }
}
