/*
 * Shows a ring decoration for a gift type from the gifts manifest, either as a frame animation
 * from the entry's ring_info.animate data or as the gift's still image. setRingDecorate resolves
 * the entry, waits on the main thread until this layout has a non-zero size, then creates a
 * centred RingDecorateImageView of the same size. It either fills that child with the gift image
 * or passes it the type. The inner view builds a RingFrameAnim chain that can play pre-repeat
 * frames once before looping, retries while unmeasured or unresolved, and queues or replays its
 * type across detach and attach.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garteria.Logger;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import com.facebook.react.bridge.Arguments;

import cybemex.project.common.bridge.svg.FastImageViewManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import cybemex.project.common.effect.frames.FrameAnimation;
import cybemex.project.common.effect.frames.RingFrameAnim;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import cybemex.project.common.utils.SafeHandler;

public class RingDecorView extends FrameLayout {

    private static final String TAG = "RingDecorView";

    /**
     * Created lazily; null until a type with a manifest entry reaches the posted block, and reset
     * by clearRingDecorateInner.
     */
    private RingDecorateImageView mDecorateImageView;
    private final SafeHandler mSafeHandler = new SafeHandler();

    /**
     * The type the retry runnable reapplies. Each accepted call overwrites it, so only the newest
     * type is retried.
     */
    private String mRingDecorAnimMeasureCheckType = "";
    /**
     * A single instance, so removeCallbacks can cancel the previous retry before another is
     * queued.
     */
    private final Runnable mRingDecorAnimMeasureCheckRunnable = () -> {
        Logger.debug(TAG, "RingDecorAnimMeasureCheckRunnable");
        setRingDecorate(mRingDecorAnimMeasureCheckType);
    };

    public RingDecorView(@NonNull Context context) {
        this(context, null);
    }

    public RingDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Uses this view's current size; both callers run after the posted size check saw a non-zero
     * width and height. Repeat is forced on, so the child's onRelease keeps its drawable.
     */
    private void createAndAddDecorImageView() {
        int width = getWidth();
        int height = getHeight();
        LayoutParams lp = new LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;
        mDecorateImageView = new RingDecorateImageView(getContext());
        mDecorateImageView.setLayoutParams(lp);
        mDecorateImageView.setRepeat(true);
        addView(mDecorateImageView);
    }

    private void setDecorImageType(String type) {
        if (mDecorateImageView != null) {
            mDecorateImageView.setDecorAnim(type);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * No-op until a child exists; the child also ignores it while detached.
     */
    public void pause() {
        if (mDecorateImageView != null) {
            mDecorateImageView.pause();
        }
    }

    public void resume() {
        if (mDecorateImageView != null) {
            mDecorateImageView.resume();
        }
    }

    /**
     * Null or empty hides this view and removes the child. A type missing from the gifts manifest
     * only triggers a refresh and is otherwise dropped, so the caller has to repeat it. A known
     * type posts the work, which waits in 100 ms steps for a non-zero size.
     */
    public void setRingDecorate(String type) {
        if (TextUtils.isEmpty(type)) {
            clearRingDecorateInner();
            setVisibility(GONE);
        } else {
            GiftManifestItem giftItem = EffectsManager.getGiftManifestItem(type);
            if (giftItem == null) {
                //  数据可能在获取中， 这个不管
                EffectsManager.RefreshGiftsManifest(null);
            } else {
                setVisibility(VISIBLE);
                mRingDecorAnimMeasureCheckType = type;
                // The block keeps this call's gift entry; the retry runnable goes through
                // setRingDecorate again and so looks the type up anew.
                mSafeHandler.postSafely(() -> {
                    mSafeHandler.removeCallbacks(mRingDecorAnimMeasureCheckRunnable);
                    int width = getWidth();
                    int height = getHeight();
                    // Example: called before the first layout, the width is 0, so the runnable is
                    // queued for 100 ms later and repeats until layout has happened.
                    if ((width == 0 || height == 0) && !TextUtils.isEmpty(type)) {
                        mSafeHandler.postDelaySafely(mRingDecorAnimMeasureCheckRunnable, 100);
                        return;
                    }
                    // The decoration is animated only when ring_info, its animate data and its
                    // repeat frames are all present; anything else falls back to the still gift
                    // image.
                    if (giftItem.ring_info != null && giftItem.ring_info.animate != null && !CollectionUtils.isEmpty(giftItem.ring_info.animate.repeatFrames)) {
                        Logger.debug(TAG, "setRingDecorate[" + RingDecorView.this.hashCode() + "] type=" + type);
                        if (mDecorateImageView != null) {//  不为空
                            // An existing child is rebuilt unless it already runs this type.
                            // needReplace is true whenever the child's animator is missing or
                            // stopped.
                            if (mDecorateImageView.needReplace(type)) {
                                clearRingDecorateInner();
                                createAndAddDecorImageView();
                                setDecorImageType(type);
                            }
                        } else {
                            createAndAddDecorImageView();
                            setDecorImageType(type);
                        }
                    } else {

                        // The still-image path keeps an existing child as it is and only creates
                        // one when none exists.
                        if (mDecorateImageView == null) {
                            //  创建和添加
                            createAndAddDecorImageView();
                        } else {
                            mDecorateImageView.setDecorAnim("");
                        }
                        // Filling is skipped when the context fails this check, leaving the child
                        // without the gift image.
                        if (FastImageViewManager.isValidContextForGlide(getContext())) {
                            EffectsManager.FillGiftImageView(giftItem.gift_type, giftItem.image, mDecorateImageView);
                        }

                    }
                });
            }
        }
    }

    /**
     * Cancels the pending size retry first. The child reference is cleared only while the child is
     * still in a parent; a parentless child stays and is reused by later calls.
     */
    public void clearRingDecorateInner() {
        mSafeHandler.removeCallbacks(mRingDecorAnimMeasureCheckRunnable);
        if (mDecorateImageView == null) {
            return;
        }
        if (mDecorateImageView.getParent() != null) {
            removeView(mDecorateImageView);
            mDecorateImageView = null;
        }
    }

    /**
     * Animates one gift type. The type is recorded before the size and manifest checks, so the
     * reCheck runnable and onAttachedToWindow can reapply it; calls made while detached are queued
     * instead.
     */
    public static class RingDecorateImageView extends AppCompatImageView implements FrameAnimation.FrameAnimationListener {

        private static final String TAG = "RingDecorateImageView";

        /**
         * Head of the current chain. It is stopped and released before each rebuild, but kept
         * referenced until the new chain replaces it.
         */
        private RingFrameAnim mAnimFrame;
        private String mCurRingDecorType;
        private boolean isDetached = false;
        /**
         * Consecutive manifest misses, reset to 0 once the entry is found.
         */
        private int missCount = 0;
        /**
         * Reads mCurRingDecorType when it runs, so it always retries the latest requested type.
         */
        private final Runnable reCheck = () -> setDecorAnim(this.mCurRingDecorType);
        private SafeHandler mSafeHandler = new SafeHandler();
        private boolean isRepeat = true;
        /**
         * Types requested while detached, replayed oldest first on attach.
         */
        private List<String> mTypeCache = new ArrayList<>();

        public RingDecorateImageView(Context context) {
            this(context, null);
        }

        public RingDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public RingDecorateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * setDecorAnim no longer queues once attached, so the loop ends, and the last queued type
         * becomes current.
         */
        private void drainCache() {
            while (!mTypeCache.isEmpty()) {
                setDecorAnim(mTypeCache.remove(0));
            }
        }

        private void invokeRNCallBack(String func) {
            Arguments.createMap();
            getContext();
        }

        private void putIntoCache(String type) {
            mTypeCache.add(type);
        }

        /**
         * The reference survives release, so isRunning and needReplace keep consulting the
         * released animator until a rebuild.
         */
        public void clearDecorAnim() {
            if (mAnimFrame != null) {
                mAnimFrame.stopAnimation();
                mAnimFrame.releaseAnimation();
            }
        }

        public boolean isRunning() {
            if (isDetached) return false;
            if (mAnimFrame != null) {
                return mAnimFrame.isRunning();
            }
            return false;
        }

        /**
         * Returns false only for the same type with a running animator; a pending, stopped or
         * released animator means a rebuild.
         */
        public boolean needReplace(String decorType) {
            if (TextUtils.equals(decorType, mCurRingDecorType) && mAnimFrame != null && mAnimFrame.isRunning()) {
                return false;
            }
            return true;
        }

        /**
         * The handler released on detach is resumed first. On the next loop turn the last type is
         * replayed if nothing is queued, because detach cleared its animation; otherwise the queue
         * is applied.
         */
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            isDetached = false;
            mSafeHandler.resume();
            mSafeHandler.postSafely(() -> {
                if (mTypeCache.isEmpty() && mCurRingDecorType != null) {
                    setDecorAnim(mCurRingDecorType);
                } else {
                    drainCache();
                }
            });
        }

        /**
         * isDetached is set first so setDecorAnim queues from now on. Queued types are discarded
         * and the animation and image cleared.
         */
        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            isDetached = true;
            mTypeCache.clear();
            clearDecorAnim();
            setImageDrawable(null);
            mSafeHandler.release();
        }

        @Override
        public void onFirstFrame() {
            Logger.debug(TAG, "onFirstFrame");
        }

        @Override
        public void onLastFrame() {
        }

        /**
         * With repeat off the image is cleared when the animation releases; the outer view always
         * turns repeat on.
         */
        @Override
        public void onRelease() {
            Logger.debug(TAG, "onRelease");
            if (!isRepeat) {
                setImageDrawable(null);
            }
        }

        @Override
        public void onStart() {
            Logger.debug(TAG, "onStart");
        }

        @Override
        public void onStop() {
            Logger.debug(TAG, "onStop");
        }

        public void pause() {
            if (isDetached) return;
            if (mAnimFrame != null) {
                mAnimFrame.pause();
            }
        }

        public void resume() {
            if (isDetached) return;
            if (mAnimFrame != null) {
                mAnimFrame.resume();
            }
        }

        /**
         * 需要用捕获到的 view's width
         *
         * @param width view's width
         */
        public void sendWidthToRn(int width) {
            Logger.info(TAG, "sendWidthToRN: " + width);
            Arguments.createMap().putInt("width", width);
            getContext();
        }

        /**
         * Queues while detached, clears to transparent for an empty type, and ignores a type whose
         * animator is already running. Otherwise it records the type, then builds and starts a new
         * chain once the view is measured and the gift entry exists.
         */
        public void setDecorAnim(String decorate) {
            if (isDetached) {
                putIntoCache(decorate);
                return;
            }
            Logger.debug(TAG, "setDecorAnim: " + decorate);
            if (TextUtils.isEmpty(decorate)) {
                clearDecorAnim();
                mCurRingDecorType = decorate;
                setImageResource(android.R.color.transparent);
            } else {
                if (TextUtils.equals(mCurRingDecorType, decorate)
                        && mAnimFrame != null
                        && mAnimFrame.isRunning()) {
                    return;
                }
                mCurRingDecorType = decorate;
                int width = getWidth();
                int height = getHeight();
                // Unmeasured: the current animation is left untouched and reCheck runs again in
                // 100 ms.
                if (width == 0 || height == 0) {
                    mSafeHandler.postDelaySafely(reCheck, 100);
                    return;
                }
                mSafeHandler.removeCallbacks(reCheck);
                clearDecorAnim();
                RingFrameAnim animFrame;
                System.currentTimeMillis();
                GiftManifestItem giftItem = EffectsManager.getGiftManifestItem(decorate);
                // Example: the first three misses in a row see missCount at 0, 1 and 2, and each
                // requests a gifts manifest refresh; later misses only reschedule reCheck every 10
                // seconds. The previous animation was already cleared above.
                if (giftItem == null) {
                    if (missCount < 3) {
                        EffectsManager.RefreshGiftsManifest(null);
                    }
                    missCount++;
                    mSafeHandler.removeCallbacks(reCheck);
                    mSafeHandler.postDelayed(reCheck, 10 * 1000);
                    return;
                }
                missCount = 0;
                mSafeHandler.removeCallbacks(reCheck);
                HeadDecorAnimData data = giftItem.ring_info.animate;
                // Without animate data the call ends with the old animation cleared and nothing
                // started, while mCurRingDecorType already holds the type.
                if (data == null) return;
                // Pre-repeat frames play once at preRepeatIFS. The chained animator then plays the
                // repeat frames at repeatIFS, repeating as isRepeat says. Both get copies made by
                // createCopy.
                if (!CollectionUtils.isEmpty(data.preRepeatFrames)) {
                    animFrame = new RingFrameAnim(this);
                    animFrame.setRepeat(false);
                    animFrame.setInterval(data.preRepeatIFS);
                    animFrame.setFrames(data.createCopy(data.preRepeatFrames));
                    RingFrameAnim repeatFrame = new RingFrameAnim(this);
                    repeatFrame.setRepeat(isRepeat);
                    repeatFrame.setInterval(data.repeatIFS);
                    repeatFrame.setFrames(data.createCopy(data.repeatFrames));
                    animFrame.setNextAnimation(repeatFrame);
                } else {
                    // Without pre-repeat frames a single animator plays the repeat frames.
                    animFrame = new RingFrameAnim(this);
                    animFrame.setRepeat(isRepeat);
                    animFrame.setInterval(data.repeatIFS);
                    animFrame.setFrames(data.createCopy(data.repeatFrames));
                }
                // The listener is registered before start(), which returns early while detached.
                mAnimFrame = animFrame;
                mAnimFrame.setListener(this);
                start();
            }
        }

        public void setRepeat(boolean isRepeat) {
            this.isRepeat = isRepeat;
        }

        public void start() {
            if (isDetached) return;
            if (mAnimFrame != null) {
                mAnimFrame.start();
            }

        }
    }

    /**
     * The type last accepted by setRingDecorate; empty until then.
     */
    public String getmRingDecorAnimMeasureCheckType() {
        return mRingDecorAnimMeasureCheckType;
    }

    /**
     * Removes pending retries and posted setRingDecorate blocks. Nothing re-posts them on attach,
     * though an existing child replays its own type when attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mSafeHandler.removeCallbacksAndMessages(null);
    }


}
