/*
 * Plays a list of frames into one ImageView, each shown for its own duration and timed by a
 * Handler on the main looper. start fixes the index range and posts a FrameRunner. Each run
 * advances currentIndex through advanceFrame, has a FrameLoadTask decode that frame on the
 * ThreadToolKit anim-frames executor and post the drawable back through UiThread2, then re-posts
 * itself after the frame's duration. When advanceFrame yields null the chain ends and the loop-end
 * and complete listeners fire. stop only clears running; the next run then calls finish, which
 * empties the frame list. The runner, the loader thread and the delivery callback all read
 * currentIndex, running and lastFrame.
 */
package com.cybemex.lib_common.old.effect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import app.effects.ApkResourceManager;
import app.effects.EffectLifecycle;
import app.toolkit.ThreadToolKit;
import app.toolkit.UiThread2;

import com.garteria.CodeTimeRecord;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.utils.BitmapUtils;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class CoupleFramesAnim implements EffectLifecycle {

    public static final String TAG = "CoupleFramesAnim";

    public interface OnFrameChangedListener {
        void onFrameChanged(int index);
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface OnLoopEndListener {
        void onLoopEnd();
    }

    public ArrayList<FrameData> frames; // 存储所有帧和它的持续时间
    /**
     * Index of the frame last handed to the loader; it is -1 until the first start.
     */
    public int currentIndex;
    /**
     * Cleared only by stop and init, so a range that ends without looping leaves it true.
     * FrameRunner and onPostExecute both check it, so after a stop a drawable that arrives late is
     * dropped.
     */
    public boolean running;
    /**
     * Set by each FrameRunner run and cleared when the chain ends. init calls stop when it is set,
     * which can only matter on a second init call, since a new object starts with it false.
     */
    public boolean drawing;
    /**
     * -1 means unset, and start then uses 0 and frames.size() - 1. Once set, the bounds stay
     * fixed, so frames added after the first start fall outside the range until startRange sets a
     * new endIndex. With no frames, endIndex becomes -1 again, so the next start recomputes it.
     */
    public int startIndex = -1;
    public int endIndex = -1;
    public boolean loop = true;
    public FrameRunner frameRunnable;
    public Handler handler;
    public OnFrameChangedListener frameListener;
    public OnLoopEndListener loopListener;
    public OnCompleteListener completeListener;
    /**
     * A soft reference, so the view can still be collected; once get() returns null the next run
     * calls finish.
     */
    public SoftReference<ImageView> imageRef;
    /**
     * The frame object most recently decoded. doInBackground skips a frame that is this same
     * object, so the current image stays up. It is written on the loader thread and updated only
     * after a successful decode, so a failed frame is tried again when it next comes round.
     */
    public CustomGiftAnim.CustomAnimFrame lastFrame = null;

    public class FrameData {
        public final CustomGiftAnim.CustomAnimFrame frame;
        public final int duration;

        public FrameData(CustomGiftAnim.CustomAnimFrame frame, int duration) {
            this.frame = frame;
            this.duration = duration;
        }

        public int getDuration() {
            return duration;
        }

        public CustomGiftAnim.CustomAnimFrame getFrame() {
            return frame;
        }
    }

    public CoupleFramesAnim(ImageView imageView) {
        init(imageView);
    }

    public CoupleFramesAnim(ImageView imageView, boolean loop) {
        init(imageView);
        this.loop = loop;
    }

    /**
     * Every frame in this batch gets the same duration, in milliseconds because it goes to
     * postDelayed. Frames are appended, so frames that need different times can be added by
     * separate calls.
     */
    public void addFrames(List<CustomGiftAnim.CustomAnimFrame> frames, int duration) {
        for (CustomGiftAnim.CustomAnimFrame frame : frames) {
            this.frames.add(new FrameData(frame, duration));
        }
    }

    public void setFrameListener(OnFrameChangedListener listener) {
        this.frameListener = listener;
    }

    public void setLoopListener(OnLoopEndListener listener) {
        this.loopListener = listener;
    }

    public void setCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * Replaces the frame list and the handler, so any frames added earlier are dropped. The
     * two-argument constructor sets loop only after this has run.
     */
    public void init(ImageView imageView) {
        frames = new ArrayList<FrameData>();
        imageRef = new SoftReference<ImageView>(imageView);
        handler = new Handler(Looper.getMainLooper());
        if (drawing) {
            stop();
        }
        running = false;
        drawing = false;
        currentIndex = -1;
    }


    /**
     * Removes every pending FrameRunner post, so no further frame is loaded. Unlike stop, it never
     * reaches finish, so the complete listener is not called.
     */
    @Override
    public synchronized void release() {
        tryRecycleBitmap();
        frames.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public synchronized void start() {
        running = true;
        if (startIndex == -1) {
            startIndex = 0;
        }
        if (endIndex == -1) {
            endIndex = frames.size() - 1;
        }
        // Cancels the runner of an earlier start, so two chains never run on the same handler at
        // once.
        if (frameRunnable != null) {
            handler.removeCallbacks(frameRunnable);
            frameRunnable = null;
        }
        // Example: startIndex 2 gives currentIndex 1, and the first advanceFrame moves it to 2.
        currentIndex = startIndex - 1;
        frameRunnable = new FrameRunner();
        handler.post(frameRunnable);
        Log.i(TAG, "start: ");
    }

    /**
     * Only clears the flag. The runner already posted sees it on its next run, calls finish,
     * clears the frames and fires the complete listener, so frames must be added again before
     * another start.
     */
    @Override
    public synchronized void stop() {
        running = false;
        Log.i(TAG, "stop: stop This Anim");
    }


    /**
     * The indexes are not checked against the list. With 4 frames, startRange(2, 5, false) shows 2
     * and 3; index 4 is ≤ 5 but not < 4, so advanceFrame returns null and the chain completes. The
     * same happens with loop on, because the wrap only happens past endIndex.
     */
    public synchronized void startRange(int startIndex, int endIndex, boolean loop) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.loop = loop;
        currentIndex = this.startIndex - 1;
        start();
    }


    //以下是相关的帮助类
    public class FrameLoadTask extends AsyncTask<CustomGiftAnim.CustomAnimFrame, Void, Drawable> {

        /**
         * This task is never started through AsyncTask.execute. executeLoad calls doInBackground
         * on the ThreadToolKit anim-frames executor and delivers onPostExecute itself.
         */
        public final ImageView imageView;
        public final Context context;
        public final Resources resources;

        public FrameLoadTask(ImageView imageView) {
            this.imageView = imageView;
            this.context = imageView.getContext();
            this.resources = imageView.getContext().getResources();
        }

        /**
         * Returns null, which leaves the current image in place, for a null frame, the same object
         * as lastFrame, a frame with neither a local nor a remote name, a missing remote stream,
         * or any exception. A local name that resolves to a nonzero mipmap id wins; an id of 0
         * falls through to the remote source.
         */
        @Override
        @SuppressLint("NewApi")
        public Drawable doInBackground(CustomGiftAnim.CustomAnimFrame... customAnimFrames) {
            try {
                CodeTimeRecord.iRecord.recordCodeStart("doInBackground anim task ");
                CustomGiftAnim.CustomAnimFrame temp = customAnimFrames[0];
                if (temp == null) {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }
                if (temp == lastFrame) {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }
                if (TextUtils.isEmpty(temp.local) && TextUtils.isEmpty(temp.remote)) {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }
                int resId = ApkResourceManager.findMipmapIdOrZero(context, temp.local);
                if (resId != 0) { //加载本地
                    Bitmap temp_bitmap = BitmapUtils.decodeResource(context, resId);
                    Drawable drawable = new BitmapDrawable(resources, temp_bitmap);
                    lastFrame = temp; // 记录上一次的帧
                    return drawable;
                } else { //加载远程资源
                    InputStream is = EffectsMainFestManager.GetGiftImageInputStream(temp.remote);
                    if (is != null) {
                        Bitmap temp_bitmap = BitmapUtils.decodeStreamDefault(is);
                        Drawable drawable = new BitmapDrawable(resources, temp_bitmap);
                        lastFrame = temp; // 记录上一次的帧
                        // The stream is closed only after decoding, and a failed close is just
                        // logged without discarding the drawable.
                        try {
                            is.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                        return drawable;
                    } else {
                        CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        /**
         * Each call makes exactly one load: it decodes off the calling thread, then posts
         * deliverResult through UiThread2.postSafely. FrameRunner builds a new task for every
         * frame.
         */
        public void executeLoad(CustomGiftAnim.CustomAnimFrame frame) {
            ThreadToolKit.executeOnAnimFrames(() -> {
                Drawable drawable = FrameLoadTask.this.doInBackground(frame);
                UiThread2.postSafely(() -> deliverResult(drawable));
            });
        }

        private void deliverResult(Drawable drawable) {
            onPostExecute(drawable);
        }

        /**
         * If the animation stopped before delivery, the drawable is discarded and no listener is
         * called. A null drawable keeps the previous image but still reports. The index reported
         * is currentIndex at delivery time, which can already be past the loaded frame when
         * decoding outlasts that frame's duration.
         */
        @Override
        public void onPostExecute(Drawable temp) {
            super.onPostExecute(temp);
            if (isNotRunning()) {
                return;
            }
            if (temp != null) {
                imageView.setImageDrawable(temp);
            }
            if (getFrameListener(CoupleFramesAnim.this) != null) {
                getFrameListener(CoupleFramesAnim.this).onFrameChanged(currentIndex);
            }
        }
    }

    /**
     * A single instance re-posts itself while decoding runs in parallel. A frame's duration is
     * therefore counted from when its load is requested, not from when its drawable appears.
     */
    public class FrameRunner implements Runnable {
        @Override
        public void run() {
            final ImageView imageView = imageRef.get();

            if (isNotRunning() || imageView == null) {
                finish();
                return;
            }
            drawing = true;
            FrameData nextFrame = nextFrameOf(CoupleFramesAnim.this);
            if (nextFrame != null) {
                FrameLoadTask task = new FrameLoadTask(imageView);
                task.executeLoad(nextFrame.getFrame());
                handler.postDelayed(this, nextFrame.getDuration());
            } else {
                if (getLoopListener(CoupleFramesAnim.this) != null) {
                    getLoopListener(CoupleFramesAnim.this).onLoopEnd();
                }
                // Ends like finish, but keeps the frames, so the range can be started again.
                drawing = false;
                if (getCompleteListener(CoupleFramesAnim.this) != null) {
                    getCompleteListener(CoupleFramesAnim.this).onComplete();
                }
            }
        }

        /**
         * Clears the frames, so after a stop or a collected view this object needs addFrames
         * again; running is left unchanged.
         */
        public void finish() {
            drawing = false;
            frames.clear();
            if (getCompleteListener(CoupleFramesAnim.this) != null) {
                getCompleteListener(CoupleFramesAnim.this).onComplete();
            }
        }
    }


    public static CoupleFramesAnim create(ImageView imageView) {
        return new CoupleFramesAnim(imageView);
    }

    public static CoupleFramesAnim createWithLoop(ImageView imageView, boolean loop) {
        return new CoupleFramesAnim(imageView, loop);
    }


    /**
     * Only logs and requests a garbage collection; it touches no bitmap itself.
     */
    public final void tryRecycleBitmap() {
        Log.i(TAG, "onPostExecute: tryRecycleBitmap a bitmap");
        System.gc();
    }

    /**
     * With loop on, passing endIndex wraps to startIndex, so range 0..3 goes 3 → 0. With loop off
     * it parks at endIndex + 1. Null is returned whenever the index is past endIndex or not below
     * frames.size().
     */
    public final FrameData advanceFrame() {
        currentIndex++;
        if (currentIndex > endIndex) {
            if (loop) {
                currentIndex = startIndex;
            } else {
                currentIndex = endIndex + 1;
            }
        }
        return currentIndex <= endIndex && currentIndex < frames.size() ? frames.get(currentIndex) : null;
    }

    public final boolean isNotRunning() {
        return !running;
    }

    /**
     * Static accessors over the instance fields; setDrawing and setLastFrame return the value they
     * store.
     */
    public static OnLoopEndListener getLoopListener(CoupleFramesAnim anim) {
        return anim.loopListener;
    }

    public static FrameData nextFrameOf(CoupleFramesAnim source) {
        return source.advanceFrame();
    }

    public static SoftReference getImageRef(CoupleFramesAnim anim) {
        return anim.imageRef;
    }

    public static Handler getHandler(CoupleFramesAnim anim) {
        return anim.handler;
    }

    public static ArrayList getFrames(CoupleFramesAnim anim) {
        return anim.frames;
    }

    public static boolean isStoppedFor(CoupleFramesAnim anim) {
        return anim.isNotRunning();
    }

    public static OnCompleteListener getCompleteListener(CoupleFramesAnim anim) {
        return anim.completeListener;
    }

    public static int getCurrentIndex(CoupleFramesAnim anim) {
        return anim.currentIndex;
    }


    public static OnFrameChangedListener getFrameListener(CoupleFramesAnim anim) {
        return anim.frameListener;
    }

    public static boolean setDrawing(CoupleFramesAnim anim, boolean drawing) {
        anim.drawing = drawing;
        return drawing;
    }

    public static CustomGiftAnim.CustomAnimFrame getLastFrame(CoupleFramesAnim anim) {
        return anim.lastFrame;
    }

    public static CustomGiftAnim.CustomAnimFrame setLastFrame(CoupleFramesAnim anim, CustomGiftAnim.CustomAnimFrame frame) {
        anim.lastFrame = frame;
        return frame;
    }
}
