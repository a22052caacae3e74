/*
 * Plays a looping full-screen day/night background on a SurfaceView, drawing bitmap frames on a
 * dedicated HandlerThread. The public post methods queue work onto that thread. There, a
 * background update picks the frame lists, and a sun-phase change plays a one-shot transition and
 * then starts frameRunnable, which loops the current phase's frames at frameDuration pacing.
 * Sun-phase and background requests that arrive before the surface is ready are held in
 * pendingActions and replayed when the readiness task posted by surfaceChanged runs. Decoded
 * frames live in an LruCache sized from the first decoded frame, and detaching from the window
 * quits the render thread.
 */
package werewolf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.effects.ApkResourceManager;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGround;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.utils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.toolkit.LogUtils;

public class WereWolfBackGroundSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public static final String TAG = "WereWolfBGSurfaceView";

    /**
     * SUNUP and SUNSET are the only values the state field takes; CHANGE_BG appears only in queued
     * PendingActions, to mark a background change.
     */
    public enum State {
        SUNUP,
        SUNSET,
        CHANGE_BG
    }

    /**
     * An action requested before the surface was ready, replayed once it is.
     */
    public static class PendingAction {
        public final State state;
        /**
         * Null for the sun-phase actions built by the one-argument constructor;
         * flushPendingActions skips a CHANGE_BG entry whose ground is null.
         */
        public WereWolfBackGround ground;

        public PendingAction(State state, WereWolfBackGround ground) {
            this.state = state;
            this.ground = ground;
        }

        public PendingAction(State state) {
            this.state = state;
        }

        public WereWolfBackGround getGround() {
            return ground;
        }

        public void setGround(WereWolfBackGround ground) {
            this.ground = ground;
        }
    }

    public final SurfaceHolder holder;
    /**
     * Every state change and draw runs on this thread's looper through renderHandler, so the
     * fields below are read and written there, except surfaceReady, which surfaceDestroyed also
     * clears from the caller's thread.
     */
    public final HandlerThread renderThread;
    public final Handler renderHandler;
    /**
     * Taken from the screen size at construction, not from surfaceChanged, so frames are stretched
     * to the full screen.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * Type of the applied background; a later background with the same type is ignored.
     */
    public String currentType;
    /**
     * Created by initFrameCache when the first frame of a background is decoded; null until then.
     */
    public LruCache<CustomGiftAnim.CustomAnimFrame, Bitmap> frameCache;
    /**
     * Starts at -1 so that the increment in getNextFrame yields index 0; each phase change resets
     * it to -1.
     */
    public int frameIndex = -1;
    public State state = State.SUNUP;
    /**
     * Flipped before each toggle, so starting at true means the first postTogglePhase requests
     * sunset.
     */
    public boolean nextIsSunUp = true;
    public Rect destRect;
    /**
     * When true, the next getFrameBitmap skips the cache, decodes, and rebuilds the cache to fit
     * the current background.
     */
    public boolean needFirstFrame = true;
    /**
     * Set once a background's frames are applied; sun-phase requests are dropped, not queued,
     * while it is false.
     */
    public boolean bgReady = false;
    public boolean surfaceReady = false;
    /**
     * True below API 19 (KitKat); such devices get the simple frames, and frameRunnable draws one
     * frame without looping.
     */
    public boolean lowerDevice = false;
    /**
     * Filled only while surfaceReady is false and drained by flushPendingActions, all on the
     * render thread.
     */
    public final List<PendingAction> pendingActions = new ArrayList<>();

    public List<CustomGiftAnim.CustomAnimFrame> sunUpFrames = new ArrayList<>();
    public List<CustomGiftAnim.CustomAnimFrame> sunUpToSetFrames = new ArrayList<>();
    public List<CustomGiftAnim.CustomAnimFrame> sunSetToUpFrames = new ArrayList<>();
    public List<CustomGiftAnim.CustomAnimFrame> sunSetFrames = new ArrayList<>();
    /**
     * Milliseconds per frame, replaced by the background's frame_time.
     */
    public long frameDuration = 200;

    // Posted by surfaceChanged; surfaceDestroyed drops it if it has not run yet.
    private final Runnable surfaceReadyTask = () -> onSurfaceReady();

    // Draws the next looping frame and reschedules itself; on lower devices only a single frame is drawn.
    public final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            CustomGiftAnim.CustomAnimFrame frame = getNextFrame();
            if (frame == null) {
                // A null frame means the phase's list is empty; polling again after one frame time
                // lets the loop pick up frames from a later background update.
                postRunnableDelayed(this, frameDuration);
                return;
            }
            long cost = drawFrame(frame);
            // Lower devices keep the single drawn frame on screen; only a new phase request or
            // resumeAnimation draws again.
            if (lowerDevice) return;
            // Drawing time is subtracted so frames start about frameDuration apart: with 200 ms
            // per frame and a 50 ms draw, the next run is posted after 150 ms; a draw slower than
            // the frame time reposts immediately.
            if (cost > 0) {
                long delay = frameDuration - cost;
                if (delay > 0) {
                    postRunnableDelayed(this, delay);
                } else {
                    postRunnableDelayed(this, 0);
                }
            } else {
                // A zero cost, meaning a draw under one millisecond, waits a full frame.
                postRunnableDelayed(this, frameDuration);
            }
        }
    };

    public WereWolfBackGroundSurfaceView(Context context) {
        this(context, null);
    }

    public WereWolfBackGroundSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfBackGroundSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewWidth = DensityUtils.getScreenWidth();
        viewHeight = DensityUtils.getScreenHeight();
        initDestRect();
        holder = getHolder();
        holder.addCallback(this);
        // Places this surface above any other SurfaceView in the window but still behind the
        // window's own views, and the transparent format keeps undrawn pixels see-through.
        setZOrderMediaOverlay(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        renderThread = new HandlerThread(TAG);
        // The thread must be started before its looper is read for renderHandler.
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());
        lowerDevice = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
        LogUtils.info(TAG, "isLowerDevice:" + lowerDevice);
    }

    /**
     * Runs on the render thread: removing all queued callbacks stops frameRunnable, and quitting
     * the looper ends the thread, after which posted work no longer runs.
     */
    private void releaseResources() {
        LogUtils.info(TAG, "destroy: begin");
        bgReady = false;
        if (frameCache != null) {
            frameCache.evictAll();
        }
        renderHandler.removeCallbacksAndMessages(null);
        renderThread.quit();
        LogUtils.info(TAG, "destroy: destroy thread and all resource");
    }


    /**
     * Runs on the render thread. Queued requests are replayed first; otherwise lower devices
     * redraw their single frame, since they have no running loop to repaint the new surface, while
     * on other devices frameRunnable keeps rescheduling through surface loss and resumes drawing
     * by itself.
     */
    private void onSurfaceReady() {
        this.surfaceReady = true;
        if (pendingActions != null && pendingActions.size() > 0) {
            flushPendingActions();
        } else {
            if (lowerDevice) {
                resumeAnimation();
            }
        }
    }

    private void onSurfaceGone() {
        this.surfaceReady = false;
    }


    /**
     * Alternates direction on each call: from the initial true, the first call flips to false and
     * posts sunset, and the second flips back and posts sunup.
     */
    private void toggleSunPhase() {
        this.nextIsSunUp = !this.nextIsSunUp;
        if (this.nextIsSunUp) {
            postSunUp();
        } else {
            postSunSet();
        }
    }


    /**
     * Must run on the render thread. Before the surface is ready the request is queued; without a
     * background it is dropped. From SUNUP it plays the up-to-set transition synchronously,
     * blocking this thread for about one frame time per frame, then loops sunset frames from index
     * 0; already in SUNSET it restarts the loop at the current index.
     */
    private void turnIntoSunSet() {
        if (!surfaceReady) {
            pendingActions.add(new PendingAction(State.SUNSET));
            LogUtils.info(TAG, "load sunset action into cache");
            return;
        }
        if (!bgReady) return;
        // Any scheduled loop run is removed first so only one frameRunnable chain stays scheduled.
        removeRunnable(frameRunnable);
        if (this.state == State.SUNSET) {
            LogUtils.info(TAG, "turnIntoSunSet: ");
            startSunSetFrames();
        } else if (this.state == State.SUNUP) {
            this.state = State.SUNSET;
            // The state changes before the transition plays, so the loop that follows draws sunset
            // frames from the first one.
            this.frameIndex = -1;
            playUpToSet();
            startSunSetFrames();
        } else {
            LogUtils.info(TAG, "turnIntoSunSet: UnKnown State");
        }
    }

    /**
     * Mirrors turnIntoSunSet in the other direction, playing the set-to-up transition when leaving
     * SUNSET.
     */
    private void turnIntoSunUp() {
        if (!surfaceReady) {
            pendingActions.add(new PendingAction(State.SUNUP));
            LogUtils.info(TAG, "load sunup action into cache");
            return;
        }
        if (!bgReady) return;
        removeRunnable(frameRunnable);
        if (this.state == State.SUNUP) {
            LogUtils.info(TAG, "turnIntoSunUp: ");
            startSunUpFrames();
        } else if (this.state == State.SUNSET) {
            this.state = State.SUNUP;
            frameIndex = -1;
            playSetToUp();
            startSunUpFrames();
            LogUtils.info(TAG, "Sun Set -> Sun Up");
        } else {
            LogUtils.info(TAG, "turnIntoSunUp: UnKnow State");
        }
    }

    /**
     * Runs on the render thread. A null background, one with neither frame set, or one whose type
     * is already applied is ignored; since the type check precedes the readiness check, a repeat
     * of the applied type is not queued either. It swaps in the new frame lists and frame time,
     * stops the loop and leaves it stopped until the next sun-phase request.
     */
    private void updateWereWolfBackGround(WereWolfBackGround ground) {
        if (ground == null) return;
        if (ground.simple_frames == null && ground.all_frames == null) return;
        if (TextUtils.equals(this.currentType, ground.type)) return;
        if (!surfaceReady) {
            pendingActions.add(new PendingAction(State.CHANGE_BG, ground));
            LogUtils.info(TAG, "load changeBg action into cache");
            return;
        }
        currentType = ground.type;
        removeRunnable(frameRunnable);
        // Simple frames are used on lower devices when present, or whenever all_frames is absent,
        // a case in which the guard above ensures simple_frames is non-null. A null list in the
        // chosen set keeps the previous background's list.
        if ((lowerDevice && ground.simple_frames != null) || ground.all_frames == null) {
            if (ground.simple_frames.sunup != null) {
                this.sunUpFrames = ground.simple_frames.sunup;
            }
            if (ground.simple_frames.up_to_set != null) {
                this.sunUpToSetFrames = ground.simple_frames.up_to_set;
            }
            if (ground.simple_frames.set_to_up != null) {
                this.sunSetToUpFrames = ground.simple_frames.set_to_up;
            }
            if (ground.simple_frames.sunset != null) {
                this.sunSetFrames = ground.simple_frames.sunset;
            }
            // The frame time comes from all_frames, when present, even when simple_frames supplies the frames.
            if (ground.all_frames != null) {
                this.frameDuration = ground.all_frames.frame_time;
            }
        } else {
            if (ground.all_frames.sunup != null) {
                this.sunUpFrames = ground.all_frames.sunup;
            }
            if (ground.all_frames.up_to_set != null) {
                this.sunUpToSetFrames = ground.all_frames.up_to_set;
            }
            if (ground.all_frames.set_to_up != null) {
                this.sunSetToUpFrames = ground.all_frames.set_to_up;
            }
            if (ground.all_frames.sunset != null) {
                this.sunSetFrames = ground.all_frames.sunset;
            }
            this.frameDuration = ground.all_frames.frame_time;
        }
        bgReady = true;
        // Forces the next drawn frame to be decoded fresh and the cache to be resized for the new
        // frame sizes.
        this.needFirstFrame = true;
        LogUtils.info(TAG, "updateWereWolfBackGround: ");
    }

    /**
     * Bytes per pixel for the common configs; any other config, or null, counts as 1.
     */
    public final int bytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565) {
            return 2;
        } else if (config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        return 1;
    }

    /**
     * On KitKat and later it logs a size estimate, scaling the sampled source size by
     * densityDpi/480 per side (2/3 at 320 dpi), and accepts the candidate; earlier versions
     * require equal dimensions and no subsampling.
     */
    public final boolean canReuseBitmap(Bitmap candidate, BitmapFactory.Options targetOptions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int width = targetOptions.outWidth / targetOptions.inSampleSize;
            int height = targetOptions.outHeight / targetOptions.inSampleSize;
            float scale = (float) getResources().getDisplayMetrics().densityDpi / (float) 480;
            int byteCount = (int) (width * scale * (scale * height) * bytesPerPixel(candidate.getConfig()));
            LogUtils.info(TAG, "canUseForInBitmap: " + byteCount + "," + candidate.getAllocationByteCount());
            return true;
        } else {
            return (candidate.getWidth() == targetOptions.outWidth && candidate.getHeight() == targetOptions.outHeight && targetOptions.inSampleSize == 1);
        }
    }

    /**
     * Looks up frame.local as an app mipmap first and, when no id is found (0), reads frame.remote
     * from the werewolf resource cache. Any decode or stream failure is printed and yields null,
     * which callers treat as nothing to draw.
     */
    public final Bitmap decodeFrame(CustomGiftAnim.CustomAnimFrame frame) {
        Bitmap result = null;
        int resId = ApkResourceManager.findMipmapIdInApp(frame.local);
        if (resId != 0) {
            try (InputStream inputStream = getResources().openRawResource(resId)) {
                result = BitmapFactory.decodeStream(inputStream, null, getDefaultOptions());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(frame.remote)) {
                // A null stream is handled below and leaves the result null.
                InputStream inputStream = EffectsMainFestManager.getWereWolfResourceManager().getResourceCache().openStream(frame.remote);
                try {
                    if (inputStream != null) {
                        result = BitmapFactory.decodeStream(inputStream, null, getDefaultOptions());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * These post methods are the entry points for other threads; each wraps a private handler in a
     * lambda so the work runs on the render thread in posting order.
     */
    public void postTogglePhase() {
        postRunnable(() -> toggleSunPhase());
    }

    public void postSunSet() {
        postRunnable(() -> turnIntoSunSet());
    }

    public void postSunUp() {
        postRunnable(() -> turnIntoSunUp());
    }

    public void postBackGround(WereWolfBackGround ground) {
        postRunnable(() -> updateWereWolfBackGround(ground));
    }

    public final void postDestroy() {
        postRunnable(() -> releaseResources());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.info(TAG, "onDetachedFromWindow");
        // Queued behind any pending work, so earlier requests run before the thread shuts down.
        postDestroy();
    }

    public final void postRunnable(Runnable runnable) {
        postRunnableDelayed(runnable, 0);
    }

    public final void postRunnableDelayed(Runnable runnable, long delay) {
        if (renderHandler != null) {
            renderHandler.postDelayed(runnable, delay);
        }
    }

    public final void removeRunnable(Runnable runnable) {
        if (renderHandler != null) {
            renderHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Each queued action is re-posted in order rather than run inline; the re-posted actions run
     * after this method returns with surfaceReady already true, so unless the surface is lost in
     * between they pass the readiness check.
     */
    public final void flushPendingActions() {
        for (PendingAction action : pendingActions) {
            if (action.state == State.SUNUP) {
                postSunUp();
            }
            if (action.state == State.SUNSET) {
                postSunSet();
            }
            if (action.state == State.CHANGE_BG) {
                if (action.ground != null) {
                    postBackGround(action.ground);
                }
            }
        }
        pendingActions.clear();
    }

    /**
     * Sizes the cache to hold every frame of the longest list plus one, counting each frame as
     * large as the first decoded one: lists of 10, 8, 12 and 6 frames with a 1,000,000-byte first
     * frame give 13,000,000 bytes.
     */
    public final int computeCacheSize(int oldByteCount) {
        int maxFramesCount;
        int sizeCount = Math.max(sunSetFrames.size(), sunUpFrames.size());
        int sizeCount2 = Math.max(sunUpToSetFrames.size(), sizeCount);
        maxFramesCount = Math.max(sunSetToUpFrames.size(), sizeCount2);
        int cacheMaxSize = oldByteCount * (maxFramesCount + 1);
        LogUtils.info(TAG, "getCacheMaxSize: " + cacheMaxSize);
        return cacheMaxSize;
    }

    /**
     * Replaces any previous cache after evicting its bitmaps; entries are weighed in bytes, so
     * maxSize is a byte budget.
     */
    public final void initFrameCache(int maxSize) {
        if (frameCache != null) {
            frameCache.evictAll();
            LogUtils.info(TAG, "initLruCache: release old lruCache");
        }
        frameCache = new LruCache<CustomGiftAnim.CustomAnimFrame, Bitmap>(maxSize) {
            @Override
            public int sizeOf(CustomGiftAnim.CustomAnimFrame key, Bitmap value) {
                return BitmapUtils.getBitmapByteCount(value);
            }
        };
        LogUtils.info(TAG, "initLruCache: maxSize=" + maxSize);
    }

    public final void initDestRect() {
        destRect = new Rect(0, 0, viewWidth, viewHeight);
    }

    /**
     * The first call after a background change decodes and then creates the cache from that
     * bitmap's size; if decoding fails the flag stays set and the next draw retries. Later calls
     * serve from the cache and decode and store only on a miss.
     */
    public final Bitmap getFrameBitmap(CustomGiftAnim.CustomAnimFrame frame) {
        Bitmap result = null;
        if (needFirstFrame) {
            long start = System.currentTimeMillis();
            result = decodeFrame(frame);
            if (result != null) {
                needFirstFrame = false;
                int cacheSize = computeCacheSize(BitmapUtils.getBitmapByteCount(result));
                initFrameCache(cacheSize);
                frameCache.put(frame, result);
                LogUtils.info(TAG, "getFrameBitmap: decode first Bitmap cost " + (System.currentTimeMillis() - start) + " size " + BitmapUtils.getBitmapByteCount(result));
            }
        } else {
            if (frameCache != null) {
                result = frameCache.get(frame);
            }
            if (result != null) {
                LogUtils.info(TAG, "getFrameBitmap: use Lru Cache");
            } else {
                long start = System.currentTimeMillis();
                result = decodeFrame(frame);
                LogUtils.info(TAG, "getFrameBitmap: decode Bitmap cost " + (System.currentTimeMillis() - start) + " size " + BitmapUtils.getBitmapByteCount(result));
                if (result != null) {
                    if (frameCache != null) {
                        frameCache.put(frame, result);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Re-posts the request for the current phase; the turnInto methods see an unchanged state and
     * only restart the loop.
     */
    public final void resumeAnimation() {
        if (state != null) {
            if (state == State.SUNSET) {
                postSunSet();
            } else if (state == State.SUNUP) {
                postSunUp();
            }
        }
    }


    // Synchronized on this view, the same monitor surfaceDestroyed holds while clearing surfaceReady.
    public final synchronized long drawFrame(CustomGiftAnim.CustomAnimFrame frame) {
        // Times the whole call, so the returned cost includes locking, decoding on a cache miss
        // and posting; it is near zero when the surface is not ready.
        long start = System.currentTimeMillis();
        if (surfaceReady) {
            // lockCanvas can return null when the surface is unavailable, in which case nothing is
            // drawn.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    Bitmap bitmap = getFrameBitmap(frame);
                    if (bitmap != null) {
                        // A null source rect draws the whole bitmap, scaled into destRect.
                        canvas.drawBitmap(bitmap, null, destRect, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted in its own try so a locked canvas is released even when decoding or
                // drawing fails.
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.info(TAG, "drawFrame: surface not init ");
        }
        long end = System.currentTimeMillis();
        LogUtils.info(TAG, "drawFrame: " + frame.local + " cost " + (end - start));
        return end - start;
    }

    /**
     * Decodes to RGB_565, half the memory of ARGB_8888 and without alpha, and treats sources as
     * 480 dpi so they are scaled to the device density: on a 320 dpi device a 1080-pixel-wide
     * frame decodes 720 wide.
     */
    private BitmapFactory.Options getDefaultOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        options.inDensity = 480;
        options.inScreenDensity = getContext().getResources().getDisplayMetrics().densityDpi;
        options.inTargetDensity = getContext().getResources().getDisplayMetrics().densityDpi;
        return options;
    }

    /**
     * Runs on the render thread and blocks it with sleeps that pad each frame to frameDuration; a
     * frame drawn in under a millisecond or slower than frameDuration adds no wait, and an
     * interrupt only cuts one wait short.
     */
    public final void playUpToSet() {
        for (CustomGiftAnim.CustomAnimFrame frame : sunUpToSetFrames) {
            long cost = drawFrame(frame);
            if (cost > 0) {
                long delay = frameDuration - cost;
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final void startSunSetFrames() {
        postRunnable(frameRunnable);
    }

    /**
     * Advances before reading, so from -1 the first frame is index 0, and past the end it wraps:
     * with 4 frames, index 4 becomes 0. A phase switch starts from the caller's reset, while a
     * background change keeps the index and wraps it into the new list's length.
     */
    private CustomGiftAnim.CustomAnimFrame getNextFrame() {
        frameIndex += 1;
        if (state == State.SUNSET) {
            int size = sunSetFrames.size();
            if (size == 0) return null;
            if (frameIndex >= size) {
                frameIndex = frameIndex % size;
            }
            return sunSetFrames.get(frameIndex);
        } else if (state == State.SUNUP) {
            int size = sunUpFrames.size();
            if (size == 0) return null;
            if (frameIndex >= size) {
                frameIndex = frameIndex % size;
            }
            return sunUpFrames.get(frameIndex);
        }
        return null;
    }

    /**
     * Same pacing as playUpToSet, applied to the set-to-up frames.
     */
    public final void playSetToUp() {
        for (CustomGiftAnim.CustomAnimFrame frame : sunSetToUpFrames) {
            long cost = drawFrame(frame);
            if (cost > 0) {
                long delay = frameDuration - cost;
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final void startSunUpFrames() {
        postRunnable(frameRunnable);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.info(TAG, "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.info(TAG, "surfaceChanged width=" + width + ",height= " + height);
        // Readiness is posted rather than set here, so it takes effect on the render thread in
        // order with queued requests; each surfaceChanged call posts it again and replays whatever
        // is queued.
        postRunnable(surfaceReadyTask);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.info(TAG, "surfaceDestroyed");
        // Cleared here, not posted, so the render thread draws nothing on the destroyed surface
        // once this returns; a readiness still queued is dropped.
        removeRunnable(surfaceReadyTask);
        // Taking the view's monitor waits for any drawFrame in progress to finish before the
        // surface is marked gone.
        synchronized (this) {
            onSurfaceGone();
        }
    }

}
