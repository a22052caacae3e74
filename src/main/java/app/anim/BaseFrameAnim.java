/*
 * Drives a frame animation on its own HandlerThread. The public calls only post apply steps to the
 * work handler; those steps change the run flags and queue run(). Each run() pass then either
 * reports pause, resume or finish, or hands off to drawNextFrame. Listener callbacks and the
 * start, stop and finish hooks of subclasses go through mainHandler instead. startWorkThread must
 * be called first, because every work post is dropped while threadStarted is false. release()
 * clears that flag at once and then quits the thread from inside the work queue.
 */
package app.anim;

import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

import app.dispatch2.MainThreadPoster;
import app.toolkit.LogUtils;

public abstract class BaseFrameAnim implements Runnable {
    public final String tag;
    public final SoftReference<ImageView> viewRef;
    public Bitmap currentBitmap;
    /**
     * shouldRun, paused and resumeRequested are written only by jobs running on the work thread;
     * isRunning reads shouldRun from whatever thread calls it.
     */
    public boolean shouldRun = false;
    public boolean paused = false;
    public boolean resumeRequested = false;
    public final MainThreadPoster mainHandler;
    // 工作线程
    public HandlerThread workThread;
    // 工作线程handler,用于驱动 run()
    public MainThreadPoster workHandler;
    /**
     * Gate for every work post: set by startWorkThread, and cleared by release() before its queued
     * cleanup has run, so calls made after release are silently ignored.
     */
    public boolean threadStarted = false;
    /**
     * Changed only on the work thread, through setSpeed.
     */
    public int speed = 1;
    public interface AnimCallback {
        void onStart();
        void onStop();
        void onFinish();
        void onPause();
        void onResume();
    }
    public AnimCallback listener;
    public interface FrameProvider {
        Bitmap getFrameBitmap();
        long getDuration();
    }

    public BaseFrameAnim(String tag, ImageView imageView) {
        this.tag = tag;
        viewRef = new SoftReference<>(imageView);
        mainHandler = new MainThreadPoster();
    }

    public void startWorkThread() {
        // The thread name joins tag and hashCode, so tag "Gift" with hash 12345 gives "Gift12345".
        // A new thread and handler are made on each call, so after release this must be called
        // again before any API call takes effect.
        workThread = new HandlerThread(tag + hashCode());
        workThread.start();
        workHandler = new MainThreadPoster(workThread.getLooper());
        threadStarted = true;
    }

    /**
     * 对外 API: 启动动画
     */
    public final void start() {
        // Returns at once; the flag change and the first run() happen later on the work thread,
        // and nothing happens if startWorkThread was not called.
        postWork(()-> applyStart());
    }

    public final void preRun() {
        // Queues one run() pass without touching shouldRun; if shouldRun is false, that pass
        // reports finish.
        postWork(this);
    }

    /**
     * 对外 API: 停止动画
     */
    public final void stop() {
        Log.i(tag,"stop: ");
        stopDelayed(0); // 立即停止
    }

    /**
     * 对外 API: 延迟停止动画
     */
    public final void stopDelayed(long delayMillis) {
        Log.i(tag,"stopDelay: "+delayMillis);
        // stopRunnable is one shared instance, so a pending delayed stop can be cancelled by
        // removeWork, which run() does once it has reported finish.
        postWorkDelayed(stopRunnable, delayMillis);
    }

    public final void postStop() {
        // stopFrames and onStop run through mainHandler, not on the work thread.
        mainHandler.post(()->stopAnim());
    }
    public Runnable stopRunnable = () -> {
        resetState();
    };

    /**
     * 对外 API: 暂停动画
     */
    public final void pause() {
        postWork(()->applyPause());
    }

    /**
     * 对外 API: 恢复动画
     */
    public final void resume() {
        postWork(()->applyResume());
    }

    /**
     * 对外 API: 是否正在运行
     */
    public boolean isRunning() {
        return shouldRun;
    }

    /**
     * 对外 API: 释放动画
     */
    public void release() {
        Log.i(tag,"release: ");
        postWork(()->releaseInternal());
        // Cleared right after posting: the cleanup job is already queued, but any later post,
        // including another release, is dropped.
        threadStarted = false;
    }

    public final boolean isThreadStarted() {
        return threadStarted;
    }

    public final void postWork(Runnable job) {
        postWorkDelayed(job, 0L);
    }

    public final void postWorkDelayed(Runnable job,long delay) {
        // Jobs posted before startWorkThread or after release are discarded, not kept for later.
        if (!isThreadStarted()) {
            return;
        }
        if (workHandler != null) {
            workHandler.postDelayed(job, delay);
        }
    }

    public final void removeWork(Runnable job) {
        if (!isThreadStarted()) {
            return;
        }
        if (workHandler != null) {
            workHandler.remove(job);
        }
    }

    public final void postMain(Runnable job) {
        postMainDelayed(job,0L);
    }

    public final void postMainDelayed(Runnable job,long delay) {
        if (mainHandler != null) {
            mainHandler.postDelayed(job,delay);
        }
    }

    /**
     * 对外 API: 设置播放倍速
     */
    public void setSpeed(int speed) {
        postWork(()-> applySpeed(speed));
    }

    private void applyStart() {
        // A second start while running is ignored, so start queues only one run() chain.
        if (shouldRun) {
            return;
        }
        shouldRun = true;
        Log.i(tag,"start: ");
        postWork(this);
        postStart();
    }

    private void applyResume() {
        // resumeRequested makes the next run() post onResume. The repost is needed because run()
        // returned without rescheduling while paused.
        resumeRequested = true;
        paused = false;
        if (shouldRun) {
            postWork(this);
        }
    }

    private void applyPause() {
        paused = true;
        // Clearing resumeRequested keeps a resume that has not yet been reported from being
        // announced after the pause.
        resumeRequested = false;
        // 不释放 BitMap
    }

    private void applySpeed(int speed) {
        this.speed = speed;
    }

    private void resetState() {
        // Only the flags change here. A later run() pass sees shouldRun false and reports finish,
        // so onStop comes from here and onFinish from run().
        shouldRun = false;
        paused = false;
        resumeRequested = false;
        postStop();
    }

    public void clearImage() {
        ImageView target = viewRef.get();
        if (target != null) {
            target.setImageDrawable(null);
        }
    }



    /**
     * Does nothing when the view has been collected or the bitmap is null.
     */
    public void showBitmap(Bitmap bitmap) {
        ImageView target = viewRef.get();
        if (target != null && bitmap != null) {
            target.setImageBitmap(bitmap);
        }
    }
    /**
     * 工作线程执行：绘制下一帧
     */
    public abstract void drawNextFrame();
    /**
     * 回收所有附带的资源；在 release() 时调用
     */
    public abstract void releaseFrames();
    /**
     * 停止播放
     */
    public abstract void stopFrames();

    /**
     * 清理播放
     */
    public abstract void clearFrames();
    /**
     * start播放
     */
    public abstract void startFrames();

    /**
     * 暂停播放
     */
    public abstract void pauseFrames();

    /**
     * 继续播放
     */
    public abstract void resumeFrames();

    @Override
    public void run() {
        // The checks run in order pause, resume, stop. A paused pass returns without drawing or
        // reposting. A pass after resume both reports onResume and goes on to draw.
        if (paused) {
            LogUtils.info(tag,"pause is true");
            postPause();
            return;
        }
        if (resumeRequested) {
            LogUtils.info(tag,"resume is true");
            postResume();
            resumeRequested = false;
        }
        // A pass after stop reports finish, which clears the frames and the ImageView.
        if (!shouldRun) {
            LogUtils.info(tag,"shouldRun is false");
            postFinish();
            // 移除尚未执行的停止任务
            removeWork(stopRunnable);
            return;
        }
        drawNextFrame();
    }

    /**
     * 资源释放
     */
    private void releaseInternal() {
        // Runs on the work thread as its last job. removeAll on workHandler drops any run() still
        // queued, and quit ends the looper, so startWorkThread is needed before this object can be
        // used again.
        shouldRun = false;
        paused = false;
        resumeRequested = false;
        currentBitmap = null;
        releaseFrames();
        if (mainHandler!= null) {
            mainHandler.removeAll();
        }
        if (workHandler != null) {
            workHandler.removeAll();
        }
        if (workThread != null) {
            workThread.quit();
        }
    }

    // ⭐只做 handler
    public final void postPause() {
        mainHandler.post(this::pauseAnim);
    }

    // ⭐只做 handler
    public final void postResume() {
        mainHandler.post(this::resumeAnim);
    }

    // ⭐只做 handler
    public final void postStart() {
        mainHandler.post(this::startAnim);
    }

    /**
     * finishAnim clears both the frames and the ImageView, while stopAnim only calls stopFrames.
     */
    public final  void postFinish() {
        mainHandler.post(this::finishAnim);
    }

    private void startAnim() {
        startFrames();
        if (listener != null) {
            listener.onStart();
        }
    }

    private void pauseAnim() {
        pauseFrames();
        if (listener != null) {
            listener.onPause();
        }
    }

    private void resumeAnim() {
        resumeFrames();
        if (listener != null) {
            listener.onResume();
        }
    }

    private void stopAnim() {
        stopFrames();
        if (listener != null) {
            listener.onStop();
        }
    }

    private void finishAnim() {
        clearFrames();
        clearImage();
        if (listener != null) {
            listener.onFinish();
        }
    }


    public void setListener(AnimCallback listener) {
        this.listener = listener;
    }

}
