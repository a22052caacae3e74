/*
 * Plays a list of frames into an ImageView by reposting itself on a Handler bound to the
 * constructing thread's looper, one tick every mInterval milliseconds. Each tick advances the
 * index through getNext. It then takes a bitmap from beforeFrameToBitmap, or decodes one away from
 * that thread with onFrameToBitmap. Every draw is posted back to the same handler, where
 * afterFrameToBitmap adjusts it, and the draw is skipped once mShouldRun is false. setFrames must
 * be called before start; both stopping and reaching the end lead to release, which clears the
 * frame list.
 */
package app.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.List;

import app.toolkit.ThreadToolKit;

/**
 * 基于图片帧实现的动画
 * <p>
 * 帧播放需要注意性能调优,
 * <p>
 * UI Thread 尽量减少IO操作,
 * View 在隐藏的状态 尽量减少工作! (不做运算,不初始化Bitmap , 只做预备工作,当View重新显示状态然后再渲染)
 */
public abstract class BitmapFramesAnim<CustomFrame> implements Runnable {

    private static final String TAG = "BitmapFramesAnim";
    /**
     * Soft reference, so a collected view ends the animation: run() releases as soon as get()
     * returns null.
     */
    private final SoftReference<ImageView> mSoftReferenceImageView;
    private final Handler mUIHandler;
    private List<CustomFrame> mCustomFrames;
    /**
     * 从0开始
     */
    private int mIndex = -1;
    /**
     * Index before the latest getNext call. It equals mIndex only when a one-frame repeating list
     * wraps from 0 back to 0.
     */
    private int mLastIndex = -1;
    /**
     * Delay between ticks; with the default 0 the next tick is posted at once. With 10 frames at
     * 40 ms, one pass through the list takes about 400 ms, because decoding runs apart from the
     * ticks.
     */
    private long mInterval = 0L;
    private boolean mIsRepeat = false;
    private Bitmap mBitmap;
    private boolean mShouldRun = false;
    private boolean mPause = false;
    private AnimListener mListener;
    /**
     * 如果只有一帧去掉间隔
     */
    private boolean mSingleFrames = false;

    /**
     * Makes onFirstFrame fire once per start, on the first draw that actually reaches the view.
     */
    private boolean mIsFirstFrame = true;

    public BitmapFramesAnim(ImageView imageView) {
        this.mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
        this.mUIHandler = new Handler();
    }

    public void setInterval(long interval) {
        this.mInterval = interval;
    }

    public boolean isRunning() {
        return this.mShouldRun;
    }

    public void setListener(AnimListener animListener) {
        this.mListener = animListener;
    }

    public void setRepeat(boolean isRepeat) {
        this.mIsRepeat = isRepeat;
    }

    public void setFrames(List<CustomFrame> frames) {
        this.mCustomFrames = frames;
        // The list is stored by reference, so release() clearing it empties the caller's list too.
        mSingleFrames = this.mCustomFrames != null && this.mCustomFrames.size() == 1;
    }

    /**
     * 停止动画并释放资源
     */
    public synchronized void release() {
        Log.i(TAG, "release: " + hashCode());
        stop();
        if (mListener != null) {
            this.mListener.onRelease();
        }
        this.mBitmap = null;
        this.mListener = null;
        // Drops pending ticks and draws. The frame list is cleared last, so a later start needs
        // setFrames again; otherwise getNext finds the list empty and stops at once.
        mUIHandler.removeCallbacksAndMessages(null);
        if (this.mCustomFrames != null) {
            this.mCustomFrames.clear();
        }
    }

    /**
     * 动画暂停
     */
    public synchronized void pause() {
        this.mPause = true;
    }

    /**
     * 动画暂停后的继续
     */
    public synchronized void resume() {
        this.mPause = false;
        // Only a running animation is reposted. removeCallbacks runs first so that a single tick
        // chain remains instead of two.
        if (mShouldRun) {
            this.mUIHandler.removeCallbacks(this);
            this.mUIHandler.post(this);
        }
    }

    @Override
    public void run() {
        ImageView imageView = mSoftReferenceImageView.get();
        if (imageView == null) {
            release();
            return;
        }
        // stop() only clears the flag; the release happens here on the next tick, and it reports
        // onRelease, not onStop.
        if (!mShouldRun) {
            release();
            return;
        }
        // A paused tick returns without reposting, so the loop halts until resume() posts again.
        if (mPause) {
            return;
        }


        this.mLastIndex = this.mIndex;
        CustomFrame next = getNext();
        if (next == null) {//已经绘制到最后一个停止动画
            if (this.mListener != null) {
                this.mListener.onStop();
            }
            this.release();
            return;
        }
        boolean isInterrupt = false;
        // Example with one frame and repeat on: after resume, mIndex goes from 0 to 1 and wraps
        // back to 0, matching mLastIndex. The cached mBitmap is then redrawn instead of being
        // decoded again.
        if (this.mLastIndex == this.mIndex && mIndex != -1) {
            isInterrupt = true;
            drawBitmap(imageView, this.mBitmap);
        }
        //如果被view 被隐藏 , 则不开始任务
        if (!isInterrupt && imageView.isShown()) {
            this.mBitmap = beforeFrameToBitmap(next);
            if (this.mBitmap != null) {
                drawBitmap(imageView, this.mBitmap);
            } else {
                // The decoded result is drawn by a later post, so mBitmap stays null until that
                // draw runs.
                new FrameToBitmapTask(imageView, next).executeOnBackground();
            }

        }

        if (!mSingleFrames) {
            this.mUIHandler.postDelayed(this, mInterval);
        }

    }

    /**
     * 动画启动
     */
    public synchronized void start() {
        // A start while running is ignored. Otherwise the index resets to -1 so the first getNext
        // yields frame 0, and onStart is called on the caller's thread before any frame is drawn.
        if (mShouldRun) return;
        this.mShouldRun = true;
        this.mIsFirstFrame = true;
        this.mIndex = -1;
        this.mUIHandler.removeCallbacks(this);
        this.mUIHandler.post(this);
        Log.i(TAG, "start: " + hashCode());
        if (this.mListener != null) {
            this.mListener.onStart();
        }
    }

    /**
     * 动画结束 , 可以重新 start
     */
    public synchronized void stop() {
        this.mShouldRun = false;
        Log.i(TAG, "stop: " + hashCode());
    }

    private void drawBitmap(final ImageView imageView, final Bitmap bitmap) {
        this.mUIHandler.post(() -> {
            // mShouldRun is read when the post runs, so a draw queued before stop is dropped.
            if (imageView != null && bitmap != null && mShouldRun) {
                imageView.setImageBitmap(bitmap);
                if (mIsFirstFrame) {
                    mIsFirstFrame = false;
                    if (mListener != null) {
                        mListener.onFirstFrame();
                    }
                }
            }
        });
    }

    private void drawBitmap(final ImageView imageView, final Bitmap bitmap, final CustomFrame frame) {
        this.mUIHandler.post(() -> {
            if (imageView != null && bitmap != null && frame != null && mShouldRun) {
                // Keeps the decoded bitmap, before afterFrameToBitmap changes it, for the
                // one-frame redraw path in run().
                mBitmap = bitmap;

                imageView.setImageBitmap(afterFrameToBitmap(frame, bitmap));

                if (mIsFirstFrame) {
                    mIsFirstFrame = false;
                    if (mListener != null) {
                        mListener.onFirstFrame();
                    }
                }
            }
        });
    }

    private CustomFrame getNext() {
        List<CustomFrame> customFrames = this.mCustomFrames;
        if (customFrames == null) {
            // setFrames must come first; a null list makes this throw from inside run().
            throw new NullPointerException("frames is null");
        }
        CustomFrame customFrame;
        // Example with 3 frames: indices go 0, 1, 2, then 3 either wraps to 0 with repeat on or
        // returns null and ends the animation. An empty list always returns null.
        this.mIndex++;
        if (!customFrames.isEmpty()) {
            if (this.mIndex < this.mCustomFrames.size()) {
                customFrame = this.mCustomFrames.get(this.mIndex);
            } else {
                if (mIsRepeat) {
                    this.mIndex = 0;
                    customFrame = this.mCustomFrames.get(this.mIndex);
                } else {
                    customFrame = null;
                }
            }
            return customFrame;
        }
        return null;
    }

    /**
     * 动画回调
     */
    public interface AnimListener {

        /**
         * 动画启动回调
         */
        void onStart();

        /**
         * 动画停止回调播放完成
         */
        void onStop();

        /**
         * 动画真正开始播放回调
         */
        void onFirstFrame();

        /**
         * 释放资源回调
         */
        void onRelease();
    }

    public abstract Bitmap onFrameToBitmap(Context context, CustomFrame frame);

    public abstract Bitmap afterFrameToBitmap(CustomFrame frame, Bitmap bitmap);

    public abstract Bitmap beforeFrameToBitmap(CustomFrame frame);

    /**
     * 解码子任务
     */
    public class FrameToBitmapTask extends AsyncTask<CustomFrame, Void, Bitmap> {
        public final ImageView view;
        public final CustomFrame frame;

        public FrameToBitmapTask(ImageView imageView, CustomFrame customFrame) {
            this.view = imageView;
            this.frame = customFrame;
        }

        private void decodeAndPost() {
            // Calls doInBackground and onPostExecute directly rather than through
            // AsyncTask.execute. The work runs on whatever thread
            // ThreadToolKit.executeOnAnimFrames uses, and drawing is handed back through
            // drawBitmap's post.
            Bitmap bitmap = doInBackground(this.frame);
            onPostExecute(bitmap);
        }

        @Override
        public Bitmap doInBackground(CustomFrame... customFrames) {
            Bitmap bitmap = null;
            CustomFrame customFrame = customFrames[0];
            if (customFrame != null) {
                // The UI thread keeps it in mBitmap so a one-frame repeat can redraw it without decoding.
                bitmap = onFrameToBitmap(this.view.getContext(), customFrame);
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            drawBitmap(view, bitmap, frame);
        }

        public void executeOnBackground() {
            ThreadToolKit.executeOnAnimFrames(() -> decodeAndPost());
        }
    }

}
