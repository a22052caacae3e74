/*
 * Shows a microphone decoration as one centered image child that is drawn larger than this frame
 * and may spill past its edges. The public methods post each request through mSafeHandler to the
 * inner MicDecorateImageView. That inner view resolves a decoration type against the mic-decor
 * manifest. It then shows either a custom first frame and frame animation taken from the manifest
 * data, or the default drawable resources. The child stays invisible until an animation starts or
 * showFirstFrame is called.
 */
package cybemex.project.common.view;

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

import com.R;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorAnimData;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.model.UserInfoResult;

import app.anim.MicDecorFramesAnim;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.toolkit.LogUtils;

import cybemex.project.common.utils.BitmapDecodeUtils;
import cybemex.project.common.utils.SafeHandler;
import com.cybemex.lib_tools.old.MemoryCache;

public class MicDecorView extends FrameLayout {

    private static final String TAG = "MicDecorView";

    /**
     * Factor applied to this view's size to size the child; a 100x80 frame gives a 120x96 child.
     */
    private static final float MIC_DECOR_SCALE = 1.2f;

    private final SafeHandler mSafeHandler = new SafeHandler();
    private final MicDecorateImageView mDecorateImageView;

    /**
     * Set on the first init call so that onSizeChanged starts sizing only once. Later retries go
     * through mCheckRunnable, which calls init directly.
     */
    private boolean initFlag;

    public MicDecorView(@NonNull Context context) {
        this(context, null);
    }

    public MicDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicDecorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, the child, which is larger than this frame, would be clipped to the
        // frame's bounds.
        this.setClipChildren(false);
        mDecorateImageView = new MicDecorateImageView(context);
        // Starts on the default first-frame resource, hidden until shown or animated.
        mDecorateImageView.initFirstFrame(false);
        mDecorateImageView.setVisibility(INVISIBLE);
        this.addView(mDecorateImageView);
    }

    private void init() {
        initFlag = true;
        LogUtils.info(TAG, "hasCode:" + hashCode() + ",init()");
        mSafeHandler.postSafely(() -> {
            // Drops any pending size check, so only one retry is queued at a time.
            mSafeHandler.removeCallbacks(mCheckRunnable);
            int width = getWidth();
            int height = getHeight();
            LogUtils.info(TAG, "hasCode:" + hashCode() + ",init---width:" + width + ",height:" + height);
            // Size is still unknown before the first layout, so the check is retried every 100 ms
            // until both sides are nonzero.
            if (width == 0 || height == 0) {
                mSafeHandler.postDelaySafely(mCheckRunnable, 100L);
            } else {
                // The int cast truncates, so a width of 33 gives 39.6, which becomes 39.
                FrameLayout.LayoutParams params = new LayoutParams((int) (width * MIC_DECOR_SCALE), (int) (height * MIC_DECOR_SCALE));
                params.gravity = Gravity.CENTER;
                mDecorateImageView.setLayoutParams(params);
            }
        });
    }

    private final Runnable mCheckRunnable = () -> init();


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!initFlag) {
            init();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the outer handler is released here; the inner view releases its own handler when it
        // is detached.
        mSafeHandler.release();
    }

    /**
     * A null effect loads a null type, which verifyResource treats as "no decoration" and answers
     * with the default first frame.
     */
    public void loadMic(UserInfoResult.MicEffect effect) {
        mSafeHandler.postSafely(() -> {
            if (effect != null) {
                mDecorateImageView.loadMicType(effect.decor_type);
            } else {
                mDecorateImageView.loadMicType(null);
            }
        });
    }

    /**
     * Reads the inner view's drawable and frame animation directly instead of posting.
     */
    public boolean isAnimRunning() {
        return mDecorateImageView.isMicAnimRunning();
    }

    public void startDefaultAnim() {
        mSafeHandler.postSafely(() -> {
            mDecorateImageView.startMicAnim(true);
        });
    }

    public void startAnim() {
        mSafeHandler.postSafely(() -> {
            mDecorateImageView.startMicAnim(false);
        });
    }

    public void stopAnim(boolean showFirst) {
        mSafeHandler.postSafely(() -> {
            mDecorateImageView.stopMicAnim(showFirst);
        });
    }

    public void showFirstFrame() {
        mSafeHandler.postSafely(() -> {
            mDecorateImageView.showMicFirstFrame(true);
        });
    }

    public void hideFirstFrame() {
        mSafeHandler.postSafely(() -> {
            mDecorateImageView.showMicFirstFrame(false);
        });
    }

    /**
     * Written straight to the field; it takes effect on the next first-frame load, not on the
     * image already shown.
     */
    public void setDefaultFirstFrameRes(@DrawableRes int res) {
        mDecorateImageView.mDefaultFirstFrameRes = res;
    }

    /**
     * Used only the next time the default animation path runs.
     */
    public void setDefaultAnimRes(@DrawableRes int res) {
        mDecorateImageView.mDefaultAnimRes = res;
    }

    /**
     * Is an inner (non-static) class; loadMicType applies its result through the outer view's
     * mDecorateImageView field.
     */
    public class MicDecorateImageView extends AppCompatImageView {

        private static final String TAG = "MicDecorateImageView";

        private int mDefaultFirstFrameRes = R.drawable.ico_voice_mic0;
        private int mDefaultAnimRes = R.drawable.drawable_bg_voice_mic;

        /**
         * Type from the latest loadMicType call; the delayed retry reloads whatever value this
         * holds when it runs.
         */
        private String mDecorateType = "";
        /**
         * Keyed by decoration type; the value is true when the custom manifest data passed
         * verification and false when the type was empty.
         */
        private final Map<String, Boolean> verifyMap = new HashMap<>();
        private final SafeHandler mSafeHandler = new SafeHandler();
        private MicDecorFramesAnim mAnimFrame;
        private MicDecorAnimData animData;
        /**
         * Counts lookups in a row that found no manifest item; a successful lookup resets it to
         * zero.
         */
        private int missCount = 0;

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

        // 0: not ready yet, 1: no decoration type, 2: custom decoration verified
        private int verifyResource(String type) {
            if (TextUtils.isEmpty(type)) {
                return 1;
            }
            // Looks up the item, checks that it has repeat frames and a first frame, then checks
            // the item against the current manifest revision; any failed step returns 0.
            EffectsMainFestManager manager = EffectsMainFestManager.aManager;
            MicDecorManifest manifest = manager.mMicDecorManifestHolder.getManifest();
            MicDecorManifest.MicDecorManiFestItem item = EffectsMainFestManager.FindMicDecorManiFestItem(type);
            if (item == null) {
                // A manifest refresh is requested only for misses 0, 1 and 2; from the fourth miss
                // on, it just returns 0.
                if (missCount < 3) {
                    EffectsManager.RefreshMicDecorManiFest(null);
                }
                missCount++;
                return 0;
            }
            missCount = 0;
            // The field is overwritten whenever an item is found, even if a later check returns 0.
            animData = item.animate;
            if (animData == null || animData.repeatFrames.size() == 0) {
                return 0;
            }
            if (animData.firstFrame == null) {
                return 0;
            }
            // A missing manifest counts as unverified.
            boolean verify = manifest != null && manager.verifyMicDecorManifestItemData(manifest.rev, item);
            if (!verify) {
                return 0;
            }
            return 2;
        }

        public void loadMicType(String type) {
            LogUtils.info(TAG, "hasCode:" + hashCode() + ",loadMicType,type:" + type);
            mSafeHandler.postSafely(() -> {
                // Cancels a pending 10-second retry, so a newer type replaces the one being
                // retried.
                mSafeHandler.removeCallbacks(mVerifyRunnable);
                // Calling again with the current type when it is already resolved does not reload
                // its first frame.
                if (verifyMap.containsKey(type) && TextUtils.equals(type, mDecorateType)) {
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",loadMicType---type is contained");
                    return;
                }
                int verify = verifyResource(type);
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",loadMicType---verifyResult:" + verify);
                // With result 0 the type is remembered but not added to verifyMap, so
                // getVerifyFlag stays false until a later retry resolves it.
                if (verify == 0) {
                    mDecorateType = type;
                    mSafeHandler.postDelaySafely(mVerifyRunnable, 10000L);//10秒后重试
                } else {
                    // Drops the previous type's entry before recording the new one, so a switch
                    // back to it is verified again.
                    verifyMap.remove(mDecorateType);
                    mDecorateType = type;
                    boolean verifyResult = verify == 2;
                    verifyMap.put(type, verifyResult);
                    mDecorateImageView.initFirstFrame(verifyResult);
                }
            });
        }

        /**
         * Reads mDecorateType when it runs, not when it was queued.
         */
        private final Runnable mVerifyRunnable = () -> loadMicType(mDecorateType);

        /**
         * Returns the cached bitmap under frame.local if there is one. Otherwise it decodes the
         * remote image stream and caches the result under the local key. It returns null for a
         * null frame, an empty remote, or a null stream.
         */
        private Bitmap onFrameToBitmap(Context context, final MicDecorAnimData.MicDecorFrame frame) {
            if (frame != null) {
                String local = frame.local;
                Bitmap bitmap = MemoryCache.getInstance().getBitmapFromMemory(local);
                if (bitmap != null) {
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From MemoryCache");
                    return bitmap;
                }
                String remote = frame.remote;
                if (!TextUtils.isEmpty(remote)) {
                    InputStream imageInputStream = null;
                    try {
                        imageInputStream = EffectsMainFestManager.GetMicDecorImageInputStream(remote);
                        if (imageInputStream != null) {
                            bitmap = BitmapDecodeUtils.decodeBitmap(imageInputStream);
                            MemoryCache.getInstance().putBitmapToMemoryCache(local, bitmap);
                            LogUtils.info(TAG, "hasCode:" + hashCode() + ",onFrameToBitmap From remote");
                            return bitmap;
                        }
                    } finally {
                        if (imageInputStream != null) {
                            try {
                                imageInputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            return null;
        }

        private void showMicFirstFrame(boolean isShow) {
            mSafeHandler.postSafely(() -> {
                if (isShow) {
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",showMicFirstFrame");
                    this.setVisibility(VISIBLE);
                } else {
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",hideMicFirstFrame");
                    this.setVisibility(INVISIBLE);
                }
            });
        }

        /**
         * When remote is true, animData must already hold the item's first frame. If the custom
         * bitmap cannot be produced, it falls back to the default resource.
         */
        private void initFirstFrame(boolean remote) {
            Bitmap bitmap = null;
            if (remote) {
                bitmap = onFrameToBitmap(this.getContext(), animData.firstFrame);
            }
            if (bitmap != null) {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",initFirstFrame---custom");
                this.setImageBitmap(bitmap);
            } else {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",initFirstFrame---default");
                this.setImageResource(mDefaultFirstFrameRes);
            }
        }

        private void startDefaultAnim() {
            Drawable drawable = getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",startDefaultAnim");
                ((AnimationDrawable) drawable).start();
            }
        }

        /**
         * Clears any current drawable, bitmap or animation, so the caller must set a new image
         * afterwards.
         */
        private void stopDefaultAnim() {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                if (drawable instanceof AnimationDrawable) {
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",stopDefaultAnim");
                    ((AnimationDrawable) drawable).stop();
                }
                this.setImageDrawable(null);
            }
        }

        private void startCustomAnim() {
            if (mAnimFrame != null) {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",startMicAnim");
                mAnimFrame.start();
            }
        }

        /**
         * Stops both kinds of animation. The frame animation is released and set to null, so
         * isMicAnimRunning then sees only the current drawable.
         */
        private void stop() {
            stopDefaultAnim();
            if (mAnimFrame != null) {
                mAnimFrame.stop();
                mAnimFrame.release();
                mAnimFrame = null;
            }
        }

        private void startMicAnim(boolean defaultMic) {
            mSafeHandler.postSafely(() -> {
                boolean verifyFlag = getVerifyFlag();
                this.setVisibility(VISIBLE);
                // The default path always restarts from the resource, even if an animation is
                // already running.
                if (defaultMic || !verifyFlag) {
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",startMicAnim---default");
                    stop();
                    this.setImageResource(mDefaultAnimRes);
                    startDefaultAnim();
                } else {
                    // If either animation is running, including the default one, the request is
                    // ignored, so the default animation does not switch to the custom one here.
                    if (isMicAnimRunning()) {
                        return;
                    }
                    stop();
                    LogUtils.info(TAG, "hasCode:" + hashCode() + ",startMicAnim---custom");
                    // Reads the field once, so the animation is built from a single item's data.
                    MicDecorAnimData animData = this.animData;
                    mAnimFrame = new MicDecorFramesAnim(MicDecorateImageView.this);
                    mAnimFrame.setRepeat(true);
                    mAnimFrame.setInterval(animData.repeatIFS);
                    mAnimFrame.setFrames(animData.createCopy(animData.repeatFrames));
                    startCustomAnim();
                }
            });
        }

        /**
         * Clears any animation, then restores the custom or default first frame according to the
         * current type's verification, and sets visibility last.
         */
        private void stopMicAnim(boolean isShowFirst) {
            mSafeHandler.postSafely(() -> {
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",stopMicAnim,isShowFirst:" + isShowFirst);
                stop();
                initFirstFrame(getVerifyFlag());
                this.setVisibility(isShowFirst ? VISIBLE : INVISIBLE);
            });
        }

        private boolean getVerifyFlag() {
            // Gives false both for a type never recorded and for one recorded as unverified.
            return verifyMap.containsKey(mDecorateType) ? verifyMap.get(mDecorateType) : false;
        }

        /**
         * True if the drawable is a running AnimationDrawable or the custom frame animation
         * reports running.
         */
        private boolean isMicAnimRunning() {
            Drawable drawable = getDrawable();
            boolean flag = false;
            if (drawable != null && drawable instanceof AnimationDrawable) {
                flag = ((AnimationDrawable) drawable).isRunning();
                LogUtils.info(TAG, "hasCode:" + hashCode() + ",defaultAnim,isRun:" + flag);
            }
            boolean flag2 = false;
            if (mAnimFrame != null) {
                flag2 = mAnimFrame.isRunning();
            }
            return flag || flag2;
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            mSafeHandler.release();
        }
    }
}
