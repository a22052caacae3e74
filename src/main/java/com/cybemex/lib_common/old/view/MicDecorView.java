/*
 * Shows a microphone decoration. An inner image view is sized 1.2 times this frame, centered, and
 * allowed to draw past its edges. It displays either a default first frame and animation from
 * drawable resources, or a custom first frame and repeating frames from a mic-decor manifest
 * entry. Public calls are posted to postQueue and then posted again to the image view's taskQueue,
 * so they run in call order after earlier posted work. verifyResource checks a decor type, and its
 * cached result decides whether later start, stop and first-frame calls use custom or default
 * assets.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.effects.ApkResourceManager;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorAnimData;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.BitmapUtils;
import com.cybemex.lib_tools.old.MemoryCache;

import app.anim.MicDecorFramesAnim;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.toolkit.LogUtils;

import app.dispatch2.MainThreadPoster;

public class MicDecorView extends FrameLayout {

    /**
     * Multiplies both width and height of this frame to size the image view, so a 100 x 80 frame
     * gives a 120 x 96 image.
     */
    public static final float SCALE = 1.20F;
    public static final String TAG = "MicDecorView";

    /**
     * Holds every deferred call of the outer view; onDetachedFromWindow drops whatever is still
     * pending, including a layout retry.
     */
    public final MainThreadPoster postQueue = new MainThreadPoster();

    public final MicDecorateImageView micImageView;
    /**
     * Kept as one fixed instance so updateLayout can remove a pending retry before it schedules
     * another.
     */
    public final Runnable initRunnable;

    public MicDecorView(@NonNull Context context) {
        this(context, null);
    }

    public MicDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicDecorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initRunnable = this::initLater;

        // Lets the enlarged image view draw outside this frame's bounds instead of being cut at
        // the edges.
        setClipChildren(false);
        micImageView = new MicDecorateImageView(context);
        // Passing false keeps initFirstFrame from reading animData, which is still null here, and
        // shows defaultFirstFrameRes; the image stays invisible until a show or start call.
        micImageView.initFirstFrame(false);
        micImageView.setVisibility(INVISIBLE);
        addView(micImageView);
    }

    private void initLater() {
        init2();
    }

    public void hide() {
        postQueue.post(this::hideFirstFrame);
    }

    /**
     * Marks the view initialized so onSizeChanged calls this only once, then queues the layout
     * pass; it is also what initRunnable runs on each retry.
     */
    public final void init2() {
        initialized = true;

        LogUtils.info(TAG, "hasCode:" + hashCode() + ",init()");
        postQueue.post(this::updateLayout);
    }

    public boolean initialized;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        LogUtils.info(TAG, "hasCode:" + hashCode() + ",onSizeChanged(),w:" + w + ",h:" + h + ",oldw:" + oldw + ",oldh:" + oldh);

        // Only the first size change triggers sizing; later changes leave the image view's layout
        // params as they were.
        if (!initialized) {
            init2();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        postQueue.removeAll();
    }

    private void updateLayout() {
        // Cancels a retry that may still be waiting, since this pass either sizes the image or
        // schedules a fresh retry.
        postQueue.remove(initRunnable);

        final int width = getWidth();
        final int height = getHeight();
        LogUtils.info(TAG, "hasCode:" + hashCode() + ",init---width:" + width + ",height:" + height);
        // Not laid out yet: try again shortly
        if (width == 0 || height == 0) {
            postQueue.postDelayed(initRunnable, 100);
            return;
        }
        // Truncating casts: a 101 x 51 frame gives 121 x 61, from 121.2 and 61.2 rounded down.
        int w = (int) ((float) width * SCALE);
        int h = (int) ((float) height * SCALE);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        // Centering splits the 20 percent overflow evenly, so the image reaches 10 percent past
        // each edge.
        params.gravity = Gravity.CENTER;
        micImageView.setLayoutParams(params);
    }

    public void setMicEffect(UserInfoResult.MicEffect effect) {
        postQueue.post(() -> loadEffect(effect));
    }

    /**
     * A null effect loads a null type, which verifyResource treats as empty, so the default assets
     * are used.
     */
    private void loadEffect(UserInfoResult.MicEffect effect) {
        if (effect != null) {
            micImageView.loadMicType(effect.decor_type);
        } else {
            micImageView.loadMicType(null);
        }
    }

    public void postShowFirstFrame() {
        postQueue.post(this::showFirstFrame);
    }

    /**
     * Ends in startMicAnim(false), which plays the custom frames when the current type is verified
     * and the default animation otherwise.
     */
    public void postStartDefaultAnim() {
        postQueue.post(this::startDefaultAnim2);
    }

    /**
     * Ends in startMicAnim(true), which takes the default-animation branch whatever the verified
     * state of the current type.
     */
    public void postStartCustomAnim() {
        postQueue.post(this::startCustomAnim2);
    }

    public void postStopAnim(boolean isShowFirst) {
        postQueue.post(() -> stopAnim(isShowFirst));
    }

    private void hideFirstFrame() {
        micImageView.showMicFirstFrame(false);
    }

    private void showFirstFrame() {
        micImageView.showMicFirstFrame(true);
    }

    private void startDefaultAnim2() {
        micImageView.startMicAnim(false);
    }

    private void startCustomAnim2() {
        micImageView.startMicAnim(true);
    }

    private void stopAnim(boolean isShowFirst) {
        micImageView.stopMicAnim(isShowFirst);
    }

    /**
     * Written directly, not posted; it takes effect the next time initFirstFrame falls back to the
     * default.
     */
    public void setDefaultFirstFrameRes(@DrawableRes int res) {
        micImageView.defaultFirstFrameRes = res;
    }

    /**
     * Written directly; the next start that takes the default branch uses it.
     */
    public void setDefaultAnimRes(@DrawableRes int res) {
        micImageView.defaultAnimRes = res;
    }

    /**
     * Reads the image view state at once, so starts or stops still waiting in either queue are not
     * reflected.
     */
    public boolean isAnimRunning() {
        return micImageView.isMicAnimRunning();
    }

    /**
     * Holds the drawing state: the current type, the stored verification results, animData from
     * the latest manifest lookup and any custom animation. Its public show, start, stop and load
     * calls post their work to taskQueue, while helpers such as initFirstFrame and stop act on the
     * view directly.
     */
    public class MicDecorateImageView extends AppCompatImageView {

        public MicDecorateImageView(Context context) {
            this(context, null);
        }

        public MicDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public MicDecorateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        /**
         * Both kinds count, so a running default AnimationDrawable makes this true as much as a
         * running customAnim does.
         */
        public final boolean isMicAnimRunning() {
            Drawable drawable = getDrawable();
            boolean isDrawableRun = false;
            boolean isCustomRun = false;
            if (drawable != null && drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                isDrawableRun = animationDrawable.isRunning();
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",defaultAnim,isRun:" + isDrawableRun);
            }
            if (customAnim != null) {
                isCustomRun = customAnim.isRunning();
            }
            return isDrawableRun || isCustomRun;
        }

        /**
         * A result of 0 never writes verifiedTypes, so a type waiting on downloads reads false
         * unless an earlier check stored it; a stored value is true only for result 2.
         */
        public final boolean getVerifyFlag() {
            if (verifiedTypes.containsKey(currentType)) {
                return verifiedTypes.get(currentType);
            } else {
                return false;
            }
        }

        /**
         * The current type already in verifiedTypes returns at once, whether it was custom or
         * default.
         * Result 0 records the type and retries every 1000 ms. The retry reloads currentType, so a
         * newer request replaces the one being polled.
         */
        public void loadMicType(String type) {
            LogUtils.info(TAG, "hasCode:" + hashCode() + ",loadMicType,type:" + type);
            taskQueue.post(() -> {
                // Drops any pending 1000 ms poll so only the newest request keeps polling.
                taskQueue.remove(loadRunnable);
                // Both conditions are needed: a type verified earlier but not current is checked
                // again, and the current type is skipped only once its result is stored.
                if (verifiedTypes.containsKey(type) && TextUtils.equals(type, currentType)) {
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",loadMicType---type is contained");
                    return;
                }
                int result = verifyResource(type);
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",loadMicType---verifyResult:" + result);
                if (result == 0) {
                    // Resources still downloading: retry later
                    currentType = type;
                    taskQueue.postDelayed(loadRunnable, 1000);
                } else {
                    // Removes the entry of the type being replaced; for example, with A current
                    // and stored, B returning 2 removes A and maps B to true.
                    verifiedTypes.remove(currentType);
                    currentType = type;
                    verifiedTypes.put(type, result == 2);
                    // Redraws the first frame through the outer view's image view: the custom
                    // frame for result 2, defaultFirstFrameRes for result 1.
                    MicDecorView.getImageView(MicDecorView.this).initFirstFrame(result == 2);
                }
            });
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Cancels queued work, including a pending load poll, so a detached view stops polling
            // the download state.
            taskQueue.removeAll();
        }

        /**
         * animData must be non-null when isCustom is true; a null frame, or a frame for which no
         * bitmap is found, falls back to defaultFirstFrameRes.
         */
        public final void initFirstFrame(boolean isCustom) {
            final MicDecorAnimData md = this.animData;
            final MicDecorAnimData.MicDecorFrame frame = isCustom ? md.firstFrame : null;

            final Bitmap bitmap = onFrameToBitmap(getContext(), frame);
            if (bitmap != null) {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",initFirstFrame---custom");
                setImageBitmap(bitmap);
            } else {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",initFirstFrame---default");
                setImageResource(defaultFirstFrameRes);
            }
        }

        /**
         * Tries three sources in order, all keyed by frame.local: the memory cache, a mipmap
         * resource with that name, then a stream for frame.remote from EffectsMainFestManager. A
         * bitmap decoded from the resource or the stream is cached under the local name, so later
         * calls hit the cache.
         */
        public final Bitmap onFrameToBitmap(Context context, MicDecorAnimData.MicDecorFrame frame) {
            if (frame != null) {
                final String local = frame.local;
                final String remote = frame.remote;
                Bitmap bitmap = MemoryCache.getInstance().getBitmapFromMemory(local);
                if (bitmap != null) {
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From MemoryCache");
                    return bitmap;
                }
                if (!TextUtils.isEmpty(local)) {
                    int resId = ApkResourceManager.findMipmapIdOrZero(context, local);
                    // Only a positive id is decoded; otherwise the remote source is tried.
                    if (resId > 0) {
                        bitmap = BitmapUtils.decodeResource(context, resId);
                        MemoryCache.getInstance().putBitmapToMemoryCache(local, bitmap);
                        LogUtils.info(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From Res");
                        return bitmap;
                    }
                }

                if (!TextUtils.isEmpty(remote)) {
                    InputStream inputStream = null;
                    try {
                        inputStream = EffectsMainFestManager.GetMicDecorImageInputStream(remote);
                        if (inputStream != null) {
                            bitmap = BitmapUtils.decodeStreamDefault(inputStream);
                            MemoryCache.getInstance().putBitmapToMemoryCache(local, bitmap);
                            LogUtils.info(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From remote");
                            return bitmap;
                        }
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Only toggles visibility; the drawable already set, default or custom, stays as it is.
         */
        public final void showMicFirstFrame(boolean isMicFirstShow) {
            taskQueue.post(() -> {
                if (isMicFirstShow) {
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",showMicFirstFrame");
                    setVisibility(VISIBLE);
                } else {
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",hideMicFirstFrame");
                    setVisibility(INVISIBLE);
                }
            });
        }

        public final void startMicAnim(boolean useDefault) {
            taskQueue.post(() -> {
                boolean isVerifyResult = getVerifyFlag();
                setVisibility(VISIBLE);
                // A true useDefault, or a current type without a stored true check, replaces any
                // animation with defaultAnimRes and starts it if that resource is an
                // AnimationDrawable.
                if (useDefault || isVerifyResult == false) {
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",startMicAnim---default");
                    stop();
                    setImageResource(defaultAnimRes);
                    startDefaultAnim();
                } else {
                    // Any running animation, including a default AnimationDrawable, leaves the
                    // view unchanged, so this branch does not replace a default animation that is
                    // still playing.
                    if (isMicAnimRunning()) {
                        return;
                    }
                    // Releases any previous custom animation and clears the drawable before the
                    // new frame animation is built from animData.
                    stop();
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",startMicAnim---custom");
                    final MicDecorAnimData md = animData;
                    customAnim = new MicDecorFramesAnim(this);
                    customAnim.setRepeat(true);
                    customAnim.setInterval(md.repeatIFS);
                    customAnim.setFrames(md.createCopy(md.repeatFrames));
                    startCustomAnim();
                }
            });
        }

        public final void stopMicAnim(boolean isShowFirstFrame) {
            taskQueue.post(() -> {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",stopMicAnim,isShowFirst:" + isShowFirstFrame);
                // stop clears the drawable, so initFirstFrame must run after it to put a first
                // frame back before visibility is set.
                stop();
                initFirstFrame(getVerifyFlag());
                setVisibility(isShowFirstFrame ? VISIBLE : INVISIBLE);
            });
        }

        public final void startCustomAnim() {
            if (customAnim != null) {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",startMicAnim");
                customAnim.start();
            }
        }

        public final void startDefaultAnim() {
            Drawable drawable = getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",startDefaultAnim");
                animationDrawable.start();
            }
        }

        /**
         * stopDefaultAnim also clears the drawable; the custom animation is released and nulled so
         * isMicAnimRunning and startCustomAnim see none afterwards.
         */
        public final void stop() {
            stopDefaultAnim();
            if (customAnim != null) {
                customAnim.stop();
                customAnim.release();
                customAnim = null;
            }
        }

        public final void stopDefaultAnim() {
            final Drawable drawable = getDrawable();
            if (drawable != null) {
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",stopDefaultAnim");
                    animationDrawable.stop();
                }
                // Clears any drawable, animated or not, so the view is blank until a new image is
                // set.
                setImageDrawable(null);
            }
        }

        // 0: resources not downloaded yet, 1: use default, 2: custom resources ready
        public final int verifyResource(String type) {
            // Each failed check returns 1, so only a complete manifest entry reaches the download
            // check.
            if (TextUtils.isEmpty(type)) {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",verifyResource: type is empty");
                return 1;
            }
            MicDecorManifest.MicDecorManiFestItem item = EffectsMainFestManager.FindMicDecorManiFestItem(type);
            if (item == null) {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",verifyResource: item is null");
                return 1;
            }
            // animData is overwritten even when a later check returns 1 or 0, so it follows the
            // latest type that had a manifest item, which may differ from currentType.
            animData = item.animate;
            if (animData == null || animData.repeatFrames.size() == 0) {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",verifyResource: animData is empty");
                return 1;
            }
            if (animData.firstFrame == null) {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",verifyResource: firstFrame is null");
                return 1;
            }
            final EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
            // Checks the files of the whole mic-decor manifest rather than only this item, so a
            // missing file anywhere yields 0 and loadMicType keeps polling.
            Set<String> missingFiles = aManager.verifyMicDecorManifestData(aManager.getMicDecorManiFest());
            if (missingFiles != null && missingFiles.size() > 0) {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",verifyResource: download resource not finish");
                return 0;
            }
            LogUtils.info(TAG, "hasCode:" + hashCode() + ",verifyResource: success");
            return 2;
        }

        public static final String TAG = "MicDecorateImageView";
        //first frame
        public int defaultFirstFrameRes = R.drawable.ico_voice_mic0;
        //anim
        public int defaultAnimRes = R.drawable.drawable_bg_voice_mic;
        public MicDecorFramesAnim customAnim;
        public MicDecorAnimData animData;
        public String currentType = "";
        /**
         * Maps a type to whether its stored check returned 2; a type whose latest check returned 0
         * is not added.
         */
        public final Map<String /*type*/, Boolean /*is verified*/> verifiedTypes = new HashMap<>();

        public final MainThreadPoster taskQueue = new MainThreadPoster();
        /**
         * Kept as one instance so loadMicType and onDetachedFromWindow can remove the pending
         * poll.
         */
        public final Runnable loadRunnable = () -> loadMicType(currentType);
    }

    /**
     * Static accessor for the outer view's image view, used by loadMicType to redraw the first
     * frame.
     */
    public static MicDecorateImageView getImageView(MicDecorView decorView) {
        return decorView.micImageView;
    }
}
