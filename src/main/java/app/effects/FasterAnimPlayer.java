/*
 * Plays a frame-by-frame animation into an ImageView. A FrameRunnable posted on a main-looper
 * Handler advances frameIndex on each tick, starts a FrameLoadTask to decode that frame off the
 * main thread, and reposts itself after the frame's duration. Frames are added through addFrames
 * as TimedFrame pairs. stop only clears playing; the next tick then calls finish, which resets the
 * index, empties the frame list and fires the end callback. The view is held through a
 * SoftReference, and a cleared reference ends playback the same way stop does.
 */
package app.effects;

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

import com.garteria.CodeTimeRecord;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.utils.BitmapUtils;
import com.cybemex.lib_tools.old.MemoryCache;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class FasterAnimPlayer implements EffectLifecycle {

    public static final String TAG = "FasterAnimByUrl";

    public static FasterAnimPlayer create(ImageView view) {
        return new FasterAnimPlayer(view);
    }

    public static FasterAnimPlayer create(ImageView view,boolean loop) {
        return new FasterAnimPlayer(view,loop);
    }

    /**
     * When false, playback holds on the last frame instead of ending. Ticks keep repeating that
     * frame until stop, and its load is skipped because it equals currentFrame.
     */
    public boolean loop = true;


    public ArrayList<TimedFrame> frames;
    public boolean playing;
    /**
     * Starts at -1, so the first advanceFrame call yields index 0.
     */
    public int frameIndex;

    public FrameIndexCallback frameCallback;
    public AnimEndCallback endCallback;

    /**
     * The last frame whose drawable was produced. A load request for the same frame returns null,
     * so the view keeps its image.
     */
    public CustomGiftAnim.CustomAnimFrame currentFrame = null;


    public SoftReference<ImageView> viewRef;
    /**
     * True from the first tick until finish. While it is set, start only sets playing, so a second
     * tick chain is not posted.
     */
    public boolean loading;
    public Handler handler;
    public Bitmap bitmap;
    public FrameRunnable frameRunnable;

    public FasterAnimPlayer(ImageView view) {
        this.init(view);
        bitmap = null;
    }

    public FasterAnimPlayer(ImageView view,boolean loop) {
        this.init(view);
        bitmap = null;
        this.loop = loop;
    }


    /**
     * Every frame in the batch gets the same duration in milliseconds. Frames are appended, so two
     * calls play one batch after the other.
     */
    public void addFrames(List<CustomGiftAnim.CustomAnimFrame> frames, int duration) {
        for (CustomGiftAnim.CustomAnimFrame frame : frames) {
            this.frames.add(new TimedFrame(frame, duration));
        }
    }

    /**
     * Example with three frames at index 2: the index becomes 3, then wraps to 0 when looping or
     * stays at 2 otherwise. On an empty list it returns null, the tick does not repost, and finish
     * is never reached, so loading stays true.
     */
    public final TimedFrame advanceFrame() {
        frameIndex++;
        if (frameIndex >= this.frames.size()) {
            if (loop) {
                frameIndex = 0;
            } else {
                frameIndex = this.frames.size() - 1;
            }
        }
        if (frameIndex < 0 || frameIndex >= this.frames.size()) {
            return null;
        }
        return frames.get(frameIndex);
    }

    /**
     * Creates the frame list and the main-looper handler. The stop call can only happen if init is
     * called again on an instance that is already loading.
     */
    public void init(ImageView view) {
        this.frames = new ArrayList<>();
        viewRef = new SoftReference<ImageView>(view);
        handler = new Handler(Looper.getMainLooper());
        if (loading) {
            stop();
        }
        playing = false;
        loading = false;
        frameIndex = -1;
    }

    @Override
    public synchronized void release() {
        // Clears pending posts, so no later tick runs, and finish and the end callback are not
        // called.
        recycleBitmap();
        frames.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final boolean isStopped() {
        return playing == false;
    }

    @Override
    public synchronized void start() {
        // playing is set before the loading check, so a stop followed by a start before the next
        // tick keeps the existing chain going.
        playing = true;
        if (loading) {
            return;
        }
        frameRunnable = new FrameRunnable();
        handler.post(frameRunnable);
        Log.i(TAG, "start: ");
    }

    @Override
    public synchronized void stop() {
        // Pending posts are left in place; the next tick sees playing as false and runs finish.
        playing = false;
        Log.i(TAG, "stop: stop This Anim");
        //playing == false 自动release
    }

    public void setFrameCallback(FrameIndexCallback back) {
        this.frameCallback = back;
    }

    public void setEndCallback(AnimEndCallback back) {
        this.endCallback = back;
    }

    /**
     * anim end call back
     */
    public interface AnimEndCallback {
        void onFinished();
    }

    /**
     * frame per call back
     */
    public interface FrameIndexCallback {
        void onFrameIndex(int index);
    }

    /**
     * Produces one frame's drawable in the background and sets it on the view on the main thread.
     */
    public class FrameLoadTask extends AsyncTask<CustomGiftAnim.CustomAnimFrame, Void, Drawable> {

        public final ImageView view;
        public final Context context;
        public final Resources resources;

        public FrameLoadTask(ImageView view) {
            this.view = view;
            this.context = view.getContext();
            this.resources = view.getContext().getResources();
        }

        @Override
        @SuppressLint("NewApi")
        public Drawable doInBackground(CustomGiftAnim.CustomAnimFrame... args) {
            InputStream stream = null;
            try {
                CodeTimeRecord.iRecord.recordCodeStart("doInBackground anim task ");
                CustomGiftAnim.CustomAnimFrame frame = args[0];
                // A null result leaves the view's image unchanged, but onPostExecute still reports
                // the frame index.
                if (frame == null) {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }
                if (frame == currentFrame) {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }
                if (TextUtils.isEmpty(frame.local) && TextUtils.isEmpty(frame.remote)) {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }
                //1.尝试从Cache里面拿
                bitmap = MemoryCache.getInstance().getBitmapFromMemory(frame.local);
                if (bitmap != null) {
                    Drawable fromCache = new BitmapDrawable(resources, bitmap);
                    Log.i(TAG, "doInBackground: use cache resource");
                    currentFrame = frame;
                    return fromCache;
                }
                //2.尝试从远程信息获取
                stream = EffectsMainFestManager.GetGiftImageInputStream(frame.remote);
                if (stream != null) {
                    bitmap = BitmapUtils.decodeStreamDefault(stream);
                    //cache bitmap to Cache
                    MemoryCache.getInstance().putBitmapToMemoryCache(frame.local, bitmap);
                    Drawable fromRemote = new BitmapDrawable(resources, bitmap);
                    currentFrame = frame;
                    try {
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i(TAG, "doInBackground: use remote resource");
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    Log.i(TAG, "doInBackground: bitmap size " + bitmap.getByteCount());
                    return fromRemote;
                } else {
                    CodeTimeRecord.iRecord.recordCodeEnd("doInBackground anim task ");
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
                return null;
            }
        }


        @Override
        public void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            // A decode that finishes after stop shows nothing and reports no index.
            if (isStopped()) {
                return;
            }
            if (drawable != null) {
                view.setImageDrawable(drawable);
            }
            if (frameCallback != null) {
                // frameIndex is read when the decode finishes. If ticks run faster than decoding,
                // it may already point to a later frame.
                frameCallback.onFrameIndex(frameIndex);
            }
        }
    }

    public class FrameRunnable implements Runnable {

        public FrameRunnable() {

        }

        /**
         * Because the frame list is cleared, frames must be added again before the next start.
         */
        public void finish() {
            loading = false;
            frameIndex = -1;
            frames.clear();
            if (endCallback != null) {
                endCallback.onFinished();
            }
        }

        @Override
        public void run() {
            ImageView frameView = viewRef.get();
            if (isStopped() || frameView == null) {
                finish();
                return;
            }
            loading = true;
            // While the view is hidden its frames are skipped, not loaded, and the next tick is
            // still posted, so a stop still finishes and the frames go on once it shows again.
            if (frameView.isShown() == false) {
                TimedFrame skipped = advanceFrame();
                if (skipped != null) {
                    handler.postDelayed(this, skipped.getDuration());
                }
                return;
            } else {
                TimedFrame frame = advanceFrame();
                if (frame != null) {
                    FrameLoadTask task = new FrameLoadTask(frameView);
                    task.execute(frame.getFrame());
                    // The next tick is posted right after the load task starts, so frame timing
                    // does not wait for the decode.
                    handler.postDelayed(this, frame.getDuration());
                }
            }
        }
    }

    public class TimedFrame {

        public final CustomGiftAnim.CustomAnimFrame frame;
        public final int duration;


        public TimedFrame(CustomGiftAnim.CustomAnimFrame frame, int duration) {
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

    /**
     * Only drops this field's reference and asks for a collection. The bitmap may still be held by
     * MemoryCache or by a view showing it.
     */
    public final void recycleBitmap() {
        if (bitmap != null && bitmap.isRecycled() == false) {
            bitmap = null;
            Log.i(TAG, "onPostExecute: tryRecycleBitmap a bitmap");
            System.gc();
        }
    }
}
