/*
 * Plays a looping background animation on a SurfaceView, drawing decoded frames from a private
 * HandlerThread. Public request methods post to that thread. There, turnIntoSunUp, turnIntoSunSet
 * and changeBackground either queue a BgAction while the surface is missing or act at once, and
 * resumeDrawing replays the queue once surfaceChanged fires. Switching phase cancels the frameLoop
 * runnable, plays the transition frame list synchronously, then restarts the loop over the sunup
 * or sunset list. Decoded bitmaps go into an LruCache sized from the first frame decoded after
 * each background change, and detaching posts destroy to release everything on the same thread.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garteria.Logger;
import com.garteria.view.ScreenUtils;
import com.nornedex.GlobalUserState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.effect.EffectsMainFestManager;
import cybemex.project.common.effect.constant.WereWolfBackGround;
import cybemex.project.common.effect.ResourceIdUtils;
import cybemex.project.common.effect.gifts.CustomGiftAnim;
import cybemex.project.common.utils.BitmapDecodeUtils;

public class WereWolfBackGroundSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final static String TAG = "WereWolfBGSurfaceView";
    private final SurfaceHolder holder;
    /**
     * Bound to handlerThread's looper; the private state methods and all drawing run there as
     * posted runnables, one at a time in posting order.
     */
    private Handler handler;
    private HandlerThread handlerThread;

    /**
     * Taken from the screen size in the constructor, not from surfaceChanged, and used both for
     * drawRect and for the crop math in drawFrame.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * Last bitmap drawFrame fetched, null if decoding failed; drawn again stretched when a draw
     * throws, and returned by getCurrentBg.
     */
    private Bitmap currentBg;

    /**
     * SUNUP and SUNSET are the looping phases held in state; CHANGE_BG only tags a queued
     * BgAction.
     */
    public enum State {
        SUNUP,
        SUNSET,/*日落*/
        CHANGE_BG
    }

    /**
     * A request queued in pendingActions while the surface is not ready; ground is set only for
     * CHANGE_BG, and flushPendingActions skips a CHANGE_BG whose ground is null.
     */
    public static class BgAction {
        private State state;
        private WereWolfBackGround ground;

        public BgAction(State state) {
            this.state = state;
        }

        public WereWolfBackGround getGround() {
            return ground;
        }

        public void setGround(WereWolfBackGround ground) {
            this.ground = ground;
        }

        public BgAction(State state, WereWolfBackGround bakcground) {
            this.state = state;
            this.ground = bakcground;
        }
    }

    /**
     * 对应当前帧
     */

    private int frameIndex = -1;

    /**
     * 当前太阳状态
     */
    private State state = State.SUNUP;

    /**
     * Tracked apart from state: each toggleSun flips it and requests the matching phase, so
     * starting from true the first toggle requests sunset whatever state holds.
     */
    private boolean sunToggle = true;//initial sun status is sunup

    /**
     * True after each background change; getFrameBitmap then decodes without the cache and
     * rebuilds it sized from that first bitmap, leaving this true until a decode succeeds.
     */
    private boolean firstDecode = true;
    /**
     * Until changeBackground applies a background, turnIntoSunUp and turnIntoSunSet return without
     * drawing once the surface is ready; destroy resets it.
     */
    private boolean hasBackground = false;
    /**
     * bg类型
     */
    private String bgType;
    /**
     * 当前surface有无就绪
     */
    private boolean surfaceReady = false;

    /**
     * Read once in the constructor; selects simple_frames over all_frames and makes frameLoop stop
     * after a single drawn frame, so the still image is redrawn through restoreSunState when the
     * surface comes back.
     */
    private boolean lowPerformance = false;
    private List<BgAction> pendingActions = new ArrayList<>();

    /**
     * 资源
     */
    private Rect drawRect;
    /**
     * Looping frames for each phase plus the two transition lists; each list is replaced only when
     * the new background supplies it, so a missing list keeps the previous background's frames.
     */
    private List<CustomGiftAnim.CustomAnimFrame> sunUpFrames = new ArrayList<>();
    private List<CustomGiftAnim.CustomAnimFrame> upToSetFrames = new ArrayList<>();
    private List<CustomGiftAnim.CustomAnimFrame> setToUpFrames = new ArrayList<>();
    private List<CustomGiftAnim.CustomAnimFrame> sunSetFrames = new ArrayList<>();

    /**
     * Keyed by the frame object and sized in bytes through sizeOf; null until the first successful
     * decode.
     */
    private LruCache<CustomGiftAnim.CustomAnimFrame, Bitmap> frameCache;

    /**
     * Milliseconds per frame, 200 until a background supplies frame_time.
     */
    private long frameTime = 200;

    // Posted by surfaceChanged; surfaceDestroyed drops it if it has not run yet.
    private final Runnable resumeDrawingTask = () -> resumeDrawing();

    private final Runnable frameLoop = new Runnable() {
        @Override
        public void run() {
            // getNextFrame returns null while the current phase has no frames; the loop then polls
            // again after frameTime.
            final CustomGiftAnim.CustomAnimFrame frame = getNextFrame();
            if (frame == null) {
                postOnFrameThreadDelayed(this, frameTime);
            } else {
                long cost = drawFrame(frame);
                // In low-performance mode nothing is reposted after a draw, so one frame is drawn
                // per request.
                if (!lowPerformance) {
                    if (cost > 0) {
                        // Subtracts draw time to keep a steady rate: with frameTime 200, a 50 ms
                        // draw waits 150 ms, while a 250 ms draw reposts at once.
                        long delay = frameTime - cost;
                        if (delay > 0) {
                            postOnFrameThreadDelayed(this, delay);
                        } else {
                            postOnFrameThreadDelayed(this, 0);
                        }
                    } else {
                        postOnFrameThreadDelayed(this, frameTime);
                    }
                }
            }
        }
    };

    /**
     * Runs on the frame thread after all work posted before it; the looper is quit last so
     * clearing happens before the thread stops.
     */
    private void destroy() {
        holder.removeCallback(this);
        Logger.debug(TAG, "destroy: begin");
        hasBackground = false;
        if (frameCache != null) {
            frameCache.evictAll();
        }
        // Drops frameLoop and any queued requests so nothing posted earlier draws after teardown.
        handler.removeCallbacksAndMessages(null);
        pendingActions.clear();
        sunUpFrames.clear();
        upToSetFrames.clear();
        setToUpFrames.clear();
        sunSetFrames.clear();
        handlerThread.quit();
        Logger.debug(TAG, "destroy: destroy thread and all resource");
    }

    /**
     * Runs on the frame thread when surfaceChanged fires; the flag is set first so the replayed
     * requests act instead of being queued again.
     */
    private void resumeDrawing() {
        surfaceReady = true;
        if (pendingActions != null && !pendingActions.isEmpty()) {
            flushPendingActions();
        } else {
            // With nothing queued, only low-performance mode needs a redraw because its loop
            // stopped after one frame; otherwise frameLoop has kept reposting itself.
            if (lowPerformance) {
                restoreSunState();
            }
        }
    }

    private void pauseDrawing() {
        surfaceReady = false;
    }

    /**
     * 交替日出日落
     */
    private void toggleSunState() {
        sunToggle = !sunToggle;
        if (sunToggle == true) {
            requestSunUp();
        } else {
            requestSunSet();
        }
    }

    /**
     * 变为日落
     */
    private void turnIntoSunSet() {
        // While the surface is missing the request is queued rather than dropped, even before any
        // background exists.
        if (!surfaceReady) {
            pendingActions.add(new BgAction(State.SUNSET));
            Logger.debug(TAG, "load sunset action into cache");
            return;
        }
        if (!hasBackground) {
            return;
        }
        // Removing the pending frameLoop before restarting it keeps two copies of the loop from
        // running side by side.
        cancelPending(frameLoop);
        // Already at sunset: only the loop is rescheduled, continuing from the current frameIndex.
        if (this.state == State.SUNSET) {
            Logger.debug(TAG, "turnIntoSunSet: ");
            scheduleFrameLoop();
        } else if (this.state == State.SUNUP) {
            this.state = State.SUNSET;
            // Reset to -1 so getNextFrame starts the sunset list at index 0 after the transition.
            frameIndex = -1;
            // Blocks the frame thread for the whole transition; requests posted meanwhile run
            // after it.
            playUpToSet();
            scheduleFrameLoop();
        } else {
            Logger.debug(TAG, "turnIntoSunSet: UnKnown State");
        }
    }

    /**
     * 变为日出
     */
    private void turnIntoSunUp() {
        if (!surfaceReady) {
            pendingActions.add(new BgAction(State.SUNUP));
            Logger.debug(TAG, "load sunup action into cache");
            return;
        }
        if (!hasBackground) {
            return;
        }
        cancelPending(frameLoop);
        if (this.state == State.SUNUP) {
            Logger.debug(TAG, "turnIntoSunUp: ");
            startFrameLoop();
        } else if (this.state == State.SUNSET) {
            this.state = State.SUNUP;
            frameIndex = -1;
            // Same sequence as the sunset case in reverse: state flips first so the restarted loop
            // reads sunUpFrames.
            playSetToUp();
            startFrameLoop();
            Logger.debug(TAG, "Sun Set -> Sun Up");
        } else {
            Logger.debug(TAG, "turnIntoSunUp: UnKnow State");
        }
    }

    /**
     * 变更背景
     */
    private void changeBackground(WereWolfBackGround ground) {
        if (ground == null) {
            return;
        }
        // A background needs at least one frame set to be accepted.
        if (ground.simple_frames == null && ground.all_frames == null) {
            return;
        }
        // Compared with bgType, which is set only when a background is applied, so a background
        // that is queued but not yet applied does not match here.
        if (TextUtils.equals(bgType, ground.type)) {
            return;
        }
        if (!surfaceReady) {
            pendingActions.add(new BgAction(State.CHANGE_BG, ground));
            Logger.debug(TAG, "load changeBg action into cache");
            return;
        }
        bgType = ground.type;
        // The loop is cancelled but not restarted here; the next phase request starts it over the
        // new frame lists.
        cancelPending(frameLoop);
        if ((lowPerformance && ground.simple_frames != null) || ground.all_frames == null) {
            if (ground.simple_frames.sunup != null) {
                sunUpFrames.clear();
                sunUpFrames.addAll(ground.simple_frames.sunup);
            }
            if (ground.simple_frames.up_to_set != null) {
                upToSetFrames.clear();
                upToSetFrames.addAll(ground.simple_frames.up_to_set);
            }
            if (ground.simple_frames.set_to_up != null) {
                setToUpFrames.clear();
                setToUpFrames.addAll(ground.simple_frames.set_to_up);
            }
            if (ground.simple_frames.sunset != null) {
                sunSetFrames.clear();
                sunSetFrames.addAll(ground.simple_frames.sunset);
            }
            // frame_time is read from all_frames, when present, in both modes.
            if (ground.all_frames != null) {
                frameTime = ground.all_frames.frame_time;
            }
        } else {
            if (ground.all_frames.sunup != null) {
                sunUpFrames.clear();
                sunUpFrames.addAll(ground.all_frames.sunup);
            }
            if (ground.all_frames.up_to_set != null) {
                upToSetFrames.clear();
                upToSetFrames.addAll(ground.all_frames.up_to_set);
            }
            if (ground.all_frames.set_to_up != null) {
                setToUpFrames.clear();
                setToUpFrames.addAll(ground.all_frames.set_to_up);
            }
            if (ground.all_frames.sunset != null) {
                sunSetFrames.clear();
                sunSetFrames.addAll(ground.all_frames.sunset);
            }
            frameTime = ground.all_frames.frame_time;
        }
        hasBackground = true;
        // Forces the next drawn frame to rebuild the cache for the new frames' size.
        firstDecode = true;
        Logger.debug(TAG, "updateWereWolfBackGround: ");
    }

    private void postOnFrameThread(Runnable runnable) {
        postOnFrameThreadDelayed(runnable, 0);
    }

    /**
     * No-op when handler is null; delays are in milliseconds.
     */
    private void postOnFrameThreadDelayed(Runnable runnable, long delay) {
        if (handler != null) {
            handler.postDelayed(runnable, delay);
        }
    }

    private void cancelPending(Runnable runnable) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Re-requests the current phase; since state already matches, the turnInto method just
     * restarts frameLoop, which in low-performance mode draws one frame.
     */
    private void restoreSunState() {
        if (this.state != null) {
            if (this.state == State.SUNSET) {
                requestSunSet();
            } else if (this.state == State.SUNUP) {
                requestSunUp();
            }
        }
    }

    /**
     * Resources are treated as 480 dpi and scaled to the device density: on a 320 dpi screen a
     * 1080-pixel-wide frame decodes 720 pixels wide. RGB_565 uses 2 bytes per pixel and drops
     * transparency.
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

    private void scheduleDestroy() {
        postOnFrameThread(() -> {
            destroy();
        });
    }

    /**
     * Advances frameIndex and wraps it to the current phase's list: with 5 frames, index 4 gives
     * the last frame and the next call wraps 5 to 0. Only the SUNUP and SUNSET lists loop;
     * otherwise null.
     */
    private CustomGiftAnim.CustomAnimFrame getNextFrame() {
        frameIndex++;
        if (this.state == State.SUNSET && sunSetFrames.size() > 0) {
            int count = sunSetFrames.size();
            if (frameIndex >= count) {
                frameIndex = frameIndex % count;
            }
            return sunSetFrames.get(frameIndex);
        }
        if (this.state == State.SUNUP && sunUpFrames.size() > 0) {
            int count = sunUpFrames.size();
            if (frameIndex >= count) {
                frameIndex = frameIndex % count;
            }
            return sunUpFrames.get(frameIndex);
        }
        return null;
    }

    /**
     * 检查该bitmap可否被用作inBitmap
     */
    private boolean canUseForInBitmap(Bitmap bitmap, BitmapFactory.Options options) {
        int width = options.outWidth / options.inSampleSize;
        int height = options.outHeight / options.inSampleSize;
        float scale = getResources().getDisplayMetrics().densityDpi / 480.0f;
        int bytesPerPixel = getBytesPerPixel(bitmap.getConfig());
        int bytes = (int) (width * scale * (scale * height) * bytesPerPixel);
        Logger.debug(TAG, "canUseForInBitmap: " + bytes + "," + bitmap.getAllocationByteCount());
        return true;
    }

    /**
     * 解码指定的Bitmap
     * 暂时解码为RGB_565,无透明度
     */
    private Bitmap decodeFrame(CustomGiftAnim.CustomAnimFrame frame) {
        Bitmap bitmap = null;
        InputStream is = null;
        // frame.local is tried as a bundled resource first; only when its id is 0 is frame.remote
        // opened from the werewolf resource cache. Decode errors are printed and give null, as
        // does a frame with neither source.
        int resId = ResourceIdUtils.getResourceId(frame.local);
        if (resId != 0) {
            try {
                is = getResources().openRawResource(resId);
                bitmap = BitmapFactory.decodeStream(is, null, getDefaultOptions());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Streams are closed in finally on both paths, whether or not decoding threw.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        } else {
            if (!TextUtils.isEmpty(frame.remote)) {
                is = EffectsMainFestManager.getWereWolfResourceManager()
                        .getResourceCache().openStream(frame.remote);
                if (is != null) {
                    try {
                        bitmap = BitmapFactory.decodeStream(is, null, getDefaultOptions());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return bitmap;
            }
        }
        return bitmap;
    }

    /**
     * Returns wall-clock milliseconds for lock, fetch or decode, draw and post, which frameLoop
     * and the transition loops subtract from frameTime; a skipped draw returns close to 0.
     */
    private long drawFrame(CustomGiftAnim.CustomAnimFrame frame) {
        long start = System.currentTimeMillis();
        // Locked on holder, the same monitor surfaceDestroyed holds while calling pauseDrawing.
        synchronized (holder) {
            if (surfaceReady) {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    try {
                        Bitmap bitmap = getFrameBitmap(frame);
                        currentBg = bitmap;
                        if (bitmap != null) {
                            // Center-crop by cross-multiplied aspect ratios: for a 1080x1920
                            // bitmap on a 1080x2160 view, 1080*2160 > 1920*1080, so the width is
                            // cropped to 1080*1920/2160 = 960 with offsetX 60, and that region
                            // fills drawRect.
                            if (bitmap.getWidth() * this.viewHeight > bitmap.getHeight() * this.viewWidth) {
                                int dstWidth = this.viewWidth * bitmap.getHeight() / this.viewHeight;
                                int offsetX = (bitmap.getWidth() - dstWidth) / 2;
                                int offsetY = 0;
                                final Rect bitmapRect = new Rect(offsetX, offsetY, dstWidth + offsetX, bitmap.getHeight());
                                canvas.drawBitmap(bitmap, bitmapRect, drawRect, null);
                            } else {
                                // A taller or equally shaped bitmap keeps its full width; the
                                // height is cropped to the view's ratio and centered vertically.
                                int dstHeight = this.viewHeight * bitmap.getWidth() / this.viewWidth;
                                int offsetY = (bitmap.getHeight() - dstHeight) / 2;
                                int offsetX = 0;
                                final Rect bitmapRect = new Rect(offsetX, offsetY, bitmap.getWidth(), dstHeight + offsetY);
                                canvas.drawBitmap(bitmap, bitmapRect, drawRect, null);
                            }
                        }
                    } catch (Exception e) {
                        // On failure currentBg is drawn stretched over the whole view; a failure
                        // there is caught too.
                        try {
                            canvas.drawBitmap(currentBg, null, drawRect, null);
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    // The canvas is posted even after a failed draw so the lock taken by
                    // lockCanvas is released.
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Logger.debug(TAG, "drawFrame: surface not init ");
            }
        }
        long end = System.currentTimeMillis();
        Logger.debug(TAG, "drawFrame: " + frame.local + " cost " + (end - start));
        return end - start;
    }

    private void flushPendingActions() {
        // Each queued action is re-posted, not run inline, so they execute after this method in
        // their original order, now with surfaceReady true.
        for (BgAction bgAction : pendingActions) {
            if (bgAction.state == State.SUNUP) {
                requestSunUp();
            }
            if (bgAction.state == State.SUNSET) {
                requestSunSet();
            }
            if (bgAction.state == State.CHANGE_BG) {
                if (bgAction.ground != null) {
                    requestChangeBackground(bgAction.ground);
                }
            }
        }
        pendingActions.clear();
    }

    private void scheduleFrameLoop() {
        postOnFrameThread(frameLoop);
    }

    private void playSetToUp() {
        if (setToUpFrames.isEmpty()) {
            return;
        }
        // Draws every transition frame in sequence on the frame thread, sleeping the rest of
        // frameTime after each; a draw that took frameTime or longer, or measured 0 ms, gets no
        // sleep.
        for (CustomGiftAnim.CustomAnimFrame frame : setToUpFrames) {
            long cost = drawFrame(frame);
            if (cost > 0) {
                long delay = frameTime - cost;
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

    private void startFrameLoop() {
        postOnFrameThread(frameLoop);
    }

    private void playUpToSet() {
        if (upToSetFrames.isEmpty()) {
            return;
        }
        for (CustomGiftAnim.CustomAnimFrame frame : upToSetFrames) {
            long cost = drawFrame(frame);
            if (cost > 0) {
                long delay = frameTime - cost;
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

    private int getBytesPerPixel(Bitmap.Config config) {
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
     * 估算缓存大小
     */
    private int computeCacheSize(int bitmapBytes) {
        // Room for the longest frame list plus one, each assumed the size of the first decoded
        // bitmap: with 20 frames of 2,000,000 bytes the limit is 42,000,000 bytes.
        int size = Math.max(sunSetFrames.size(), sunUpFrames.size());
        size = Math.max(upToSetFrames.size(), size);
        size = Math.max(setToUpFrames.size(), size);
        size = size + 1;
        size = size * bitmapBytes;
        Logger.debug(TAG, "getCacheMaxSize: " + size);
        return size;
    }

    private Bitmap getFrameBitmap(CustomGiftAnim.CustomAnimFrame frame) {
        Bitmap bitmap = null;
        // After a background change the cache is rebuilt from the first frame that decodes; if
        // decoding fails, firstDecode stays true and the next frame tries again.
        if (firstDecode) {
            long start = System.currentTimeMillis();
            bitmap = decodeFrame(frame);
            if (bitmap != null) {
                firstDecode = false;
                initLruCache(computeCacheSize(BitmapDecodeUtils.getBitmapBytes(bitmap)));
                frameCache.put(frame, bitmap);
                Logger.debug(TAG, "getFrameBitmap: decode first Bitmap cost "
                        + (System.currentTimeMillis() - start)
                        + " size " + BitmapDecodeUtils.getBitmapBytes(bitmap));
            }
        } else {
            bitmap = frameCache != null ? frameCache.get(frame) : null;
            if (bitmap != null) {
                Logger.debug(TAG, "getFrameBitmap: use Lru Cache");
            } else {
                long start = System.currentTimeMillis();
                bitmap = decodeFrame(frame);
                Logger.debug(TAG, "getFrameBitmap: decode Bitmap cost "
                        + (System.currentTimeMillis() - start)
                        + " size " + BitmapDecodeUtils.getBitmapBytes(bitmap));
                // A failed decode is not cached, so it is retried the next time that frame comes
                // up.
                if (bitmap != null && frameCache != null) {
                    frameCache.put(frame, bitmap);
                }
            }
        }
        return bitmap;
    }

    /**
     * 初始化lru缓存
     */
    private void initLruCache(int maxSize) {
        // Old entries are evicted before the new cache replaces it; because sizeOf counts bytes,
        // maxSize is a byte limit.
        if (frameCache != null) {
            frameCache.evictAll();
            Logger.debug(TAG, "initLruCache: release old lruCache");
        }
        frameCache = new LruCache<CustomGiftAnim.CustomAnimFrame, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(CustomGiftAnim.CustomAnimFrame key, Bitmap value) {
                return BitmapDecodeUtils.getBitmapBytes(value);
            }
        };
        Logger.debug(TAG, "initLruCache: maxSize=" + maxSize);
    }

    private void initDrawRect() {
        drawRect = new Rect(0, 0, viewWidth, viewHeight);
    }

    public WereWolfBackGroundSurfaceView(Context context) {
        this(context, null);
    }

    public WereWolfBackGroundSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfBackGroundSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The surface is assumed to cover the whole screen; the size passed to surfaceChanged is
        // only logged.
        viewWidth = ScreenUtils.getScreenWidth();
        viewHeight = ScreenUtils.getScreenHeight();
        initDrawRect();
        holder = getHolder();
        holder.addCallback(this);
        setZOrderMediaOverlay(true);
        // A transparent pixel format keeps areas not yet drawn see-through.
        holder.setFormat(PixelFormat.TRANSPARENT);
        // Each view starts its own frame thread here, and only destroy quits it.
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // Read once, so a later change to the global setting has no effect on this view.
        lowPerformance = GlobalUserState.getGlobalState().isLowPerformance();
        Logger.debug(TAG, "isLowerDevice:" + lowPerformance);
    }

    /**
     * 切换太阳状态
     */
    public void toggleSun() {
        // Posted, so the toggle takes effect after any earlier request, including a transition
        // still playing.
        postOnFrameThread(() -> {
            toggleSunState();
        });
    }

    /**
     * 强制日落
     */
    public void requestSunSet() {
        postOnFrameThread(() -> {
            turnIntoSunSet();
        });
    }

    /**
     * 强制日出
     */
    public void requestSunUp() {
        postOnFrameThread(() -> {
            turnIntoSunUp();
        });
    }

    /**
     * 变更背景
     */
    public void requestChangeBackground(WereWolfBackGround bg) {
        // The background object is captured and applied on the frame thread, or queued there if
        // the surface is not ready.
        postOnFrameThread(() -> {
            changeBackground(bg);
        });
    }

    /**
     * Returns whatever the frame thread last assigned, possibly null.
     */
    public Bitmap getCurrentBg() {
        return currentBg;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug(TAG, "onDetachedFromWindow");
        // Teardown is posted rather than run so work already queued finishes first on the frame
        // thread.
        scheduleDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debug(TAG, "surfaceCreated");
    }

    /**
     * surface改变时恢复绘制
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.debug(TAG, "surfaceChanged width=" + width + ",height= " + height);
        // surfaceCreated only logs; drawing resumes here, and queued requests are replayed each
        // time the surface changes.
        postOnFrameThread(resumeDrawingTask);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug(TAG, "surfaceDestroyed");
        synchronized (this.holder) {
            // Only a flag is set, here rather than posted, so nothing is drawn on the destroyed
            // surface once this returns; a resume still queued is dropped. frameLoop keeps being
            // posted, and drawFrame skips painting until resumeDrawing.
            cancelPending(resumeDrawingTask);
            pauseDrawing();
        }
    }
}
