/*
 * Shows a relationship ring decoration over a view, either as a still image or as a looping frame
 * animation, chosen by a type string looked up in the relationship effects manifest.
 * setRingDecorate is the entry point: it resolves the type, waits on the main thread until this
 * layout has a non-zero size, then creates a centred RingDecorateImageView of the same size. It
 * either loads the gift image into that child or hands it the type. The inner view builds
 * RelationshipFrameAnimator chains, retries until it is measured and its manifest entry exists,
 * and queues or replays its type across detach and attach. pause and resume are forwarded to it.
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

import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import reactbridge.WritableMapHelper;

import cybemex.project.common.bridge.svg.FastImageViewManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import cybemex.project.common.effect.frames.FrameAnimation;
import cybemex.project.common.effect.frames.RelationshipFrameAnimator;
import cybemex.project.common.effect.relationship.RelationshipEffectsManiFestBean;
import cybemex.project.common.utils.SafeHandler;

public class RelationshipDecorView extends FrameLayout {

    private static final String TAG = "RelationshipDecorView";

    /**
     * Single child, created lazily by createAndAddDecorImageView; null until a type with a
     * manifest entry reaches the posted block, and set back to null by clearRingDecorateInner.
     */
    private RingDecorateImageView mDecorateImageView;
    /**
     * Carries the posted setRingDecorate work and the size retries; everything pending on it is
     * dropped in onDetachedFromWindow.
     */
    private final SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Last type that passed the manifest lookup. The retry runnable reapplies whatever is stored
     * here, so a newer call replaces an older pending retry.
     */
    private String mRingDecorAnimMeasureCheckType = "";
    /**
     * Kept as one shared instance so removeCallbacks can cancel an earlier pending retry before a
     * new one is queued, leaving at most one in flight.
     */
    private final Runnable mRingDecorAnimMeasureCheckRunnable = () -> {
        Logger.debug(TAG, "RingDecorAnimMeasureCheckRunnable");
        setRingDecorate(mRingDecorAnimMeasureCheckType);
    };

    public RelationshipDecorView(@NonNull Context context) {
        this(context, null);
    }

    public RelationshipDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Sizes the child to this view's current width and height. Both call sites run after the
     * posted size check found both non-zero. Repeat is forced on, so the child's onRelease never
     * clears its drawable for children created here.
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

    /**
     * Does nothing before createAndAddDecorImageView has run.
     */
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
     * After the normal request, posts an exact measure at the current width and height and a
     * layout at the current bounds. addView triggers this path, so a freshly added child is
     * measured against its fixed-size layout params without this view changing size.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        //  强制measure layout
        post(() -> {
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
            measure(widthSpec, heightSpec);
            layout(getLeft(), getTop(), getRight(), getBottom());
        });

    }

    /**
     * A null or empty type removes the child and hides this view. Otherwise the manifest is
     * consulted. On a miss only a refresh is requested and the call is dropped, so the caller has
     * to call again later. On a hit the real work is posted and waits in 100 ms steps for a
     * non-zero size.
     */
    public void setRingDecorate(String type) {
        if (TextUtils.isEmpty(type)) {
            clearRingDecorateInner();
            setVisibility(GONE);
        } else {
            RelationshipEffectsManiFestBean.RelationshipGift giftItem = EffectsMainFestManager.getRelationshipGift(type);
            if (giftItem == null) {
                //  数据可能在获取中， 这个不管
                EffectsManager.RefreshRelationshipManiFest();
            } else {
                mRingDecorAnimMeasureCheckType = type;
                // The posted block captures this call's type and gift entry. The retry path
                // instead goes back through setRingDecorate, which looks the type up again.
                mSafeHandler.postSafely(() -> {
                    // Cancels a retry queued by an earlier call so only the latest type is
                    // retried.
                    mSafeHandler.removeCallbacks(mRingDecorAnimMeasureCheckRunnable);
                    int width = getWidth();
                    int height = getHeight();
                    // Example: before the first layout getWidth() returns 0, so the runnable is
                    // queued for 100 ms later and keeps requeueing until the view has been laid
                    // out.
                    if ((width == 0 || height == 0) && !TextUtils.isEmpty(type)) {
                        mSafeHandler.postDelaySafely(mRingDecorAnimMeasureCheckRunnable, 100);
                        return;
                    }
                    // No repeat frames means the entry is a still image. An existing child is
                    // removed together with its animation, a fresh one is created, and
                    // giftItem.image is loaded into it.
                    if (CollectionUtils.isEmpty(giftItem.repeatFrames)) {
                        if (mDecorateImageView != null) {
                            clearRingDecorateInner();
                        }
                        if (mDecorateImageView == null) {
                            //  创建和添加
                            createAndAddDecorImageView();
                        }
                        // Loading is skipped when the context fails this check, leaving the child
                        // without the image.
                        if (FastImageViewManager.isValidContextForGlide(getContext())) {
                            ImageLoader.loadImage(getContext(), giftItem.image, mDecorateImageView, 150, 150);
                        }
                    } else {
                        Logger.debug(TAG, "setRingDecorate[" + hashCode() + "] type=" + type);
                        // An existing child is rebuilt unless needReplace reports it is already
                        // running this type. Removing it runs its detach cleanup when this view is
                        // attached.
                        if (mDecorateImageView != null) {//  不为空
                            if (mDecorateImageView.needReplace(type)) {
                                clearRingDecorateInner();
                                createAndAddDecorImageView();
                                setDecorImageType(type);
                            }
                        } else {
                            createAndAddDecorImageView();
                            setDecorImageType(type);
                        }
                    }
                });
            }
        }
    }

    /**
     * Cancels the pending size retry first. The child reference is cleared only when the child
     * still has a parent; a parentless child stays referenced and is reused by later calls.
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
     * Animates one decoration type on its own handler. setDecorAnim ignores a type that is already
     * running, defers while unmeasured or unresolved, and queues while off the window; attaching
     * replays the queue or the last type.
     */
    public static class RingDecorateImageView extends AppCompatImageView implements FrameAnimation.FrameAnimationListener {

        private static final String TAG = "RingDecorateImageView";

        /**
         * Head of the current animator chain. Before every rebuild it is stopped and released, but
         * it stays referenced until replaced.
         */
        private RelationshipFrameAnimator mAnimFrame;
        /**
         * Set before the size and manifest checks, so reCheck retries it and onAttachedToWindow
         * can replay it.
         */
        private String mCurRingDecorType;
        private boolean isDetached = false;
        /**
         * Counts consecutive manifest misses; reset to 0 on a hit.
         */
        private int missCount = 0;
        /**
         * Reads mCurRingDecorType when it runs, so it always retries the latest requested type
         * rather than the one current when it was posted.
         */
        private final Runnable reCheck = () -> setDecorAnim(this.mCurRingDecorType);
        private SafeHandler mSafeHandler = new SafeHandler();
        private boolean isRepeat = true;
        /**
         * Types requested while detached, applied oldest first on the next attach.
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
         * setDecorAnim no longer queues once attached, so the loop ends. Each call overwrites
         * mCurRingDecorType, so the last queued type becomes current.
         */
        private void drainCache() {
            while (!mTypeCache.isEmpty()) {
                setDecorAnim(mTypeCache.remove(0));
            }
        }

        private void invokeRNCallBack(String func) {
            WritableMapHelper.createMap();
            getContext();
        }

        private void putIntoCache(String type) {
            mTypeCache.add(type);
        }

        /**
         * Stops and releases the animator but keeps the reference, so isRunning and needReplace
         * still consult it until a new chain replaces it.
         */
        public void clearDecorAnim() {
            if (mAnimFrame != null) {
                mAnimFrame.stopAnimation();
                mAnimFrame.releaseAnimation();
            }
        }

        /**
         * Reports false while detached, whatever the animator's state.
         */
        public boolean isRunning() {
            if (isDetached) return false;
            if (mAnimFrame != null) {
                return mAnimFrame.isRunning();
            }
            return false;
        }

        /**
         * Returns false only for the same type with a running animator. A type still waiting on
         * size or manifest, or one whose animator stopped, needs a rebuild.
         */
        public boolean needReplace(String decorType) {
            if (TextUtils.equals(decorType, mCurRingDecorType) && mAnimFrame != null && mAnimFrame.isRunning()) {
                return false;
            }
            return true;
        }

        /**
         * Resumes the handler released on detach, then on the next loop turn either replays the
         * last type, because detach cleared its animation, or applies the types queued while
         * detached.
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
         * isDetached is set first so setDecorAnim queues from here on. Queued types are discarded,
         * the animation and image cleared and the handler released; attach resumes it.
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
         * With repeat on, as the outer view always sets it, the drawable is kept after release;
         * with repeat off it is cleared.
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

        /**
         * Ignored while detached or before any animator exists.
         */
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
            WritableMapHelper.createMap().putInt("width", width);
            getContext();
        }

        /**
         * While detached the type is queued. An empty type clears the animation, records the empty
         * type and shows transparent. The same type with a running animator is left alone.
         * Otherwise the type is recorded and applied once the view is measured and its manifest
         * entry exists.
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
                // Unmeasured: reCheck runs again in 100 ms, and the current animation keeps
                // running until then.
                if (width == 0 || height == 0) {
                    mSafeHandler.postDelaySafely(reCheck, 100);
                    return;
                }
                mSafeHandler.removeCallbacks(reCheck);
                clearDecorAnim();
                RelationshipEffectsManiFestBean.RelationshipGift giftItem = EffectsMainFestManager.getRelationshipGift(decorate);
                // Example: the first three misses in a row see missCount at 0, 1 and 2, and each
                // requests a manifest refresh; later misses only reschedule reCheck every 10
                // seconds. The previous animation was already cleared above.
                if (giftItem == null) {
                    if (missCount < 3) {
                        EffectsManager.RefreshRelationshipManiFest();
                    }
                    missCount++;
                    mSafeHandler.removeCallbacks(reCheck);
                    mSafeHandler.postDelayed(reCheck, 10 * 1000);
                    return;
                }
                missCount = 0;
                mSafeHandler.removeCallbacks(reCheck);
                RelationshipFrameAnimator animFrame;
                // With repeat frames, a repeating animator is chained to a second animator over a
                // fresh copy of the same frames, whose repeat follows isRepeat. Both use repeatIFS
                // as their interval.
                if (!CollectionUtils.isEmpty(giftItem.repeatFrames)) {
                    animFrame = new RelationshipFrameAnimator(this);
                    animFrame.setRepeat(true);
                    animFrame.setInterval(giftItem.repeatIFS);
                    animFrame.setFrames(giftItem.createCopy(giftItem.repeatFrames));
                    RelationshipFrameAnimator repeatFrame = new RelationshipFrameAnimator(this);
                    repeatFrame.setRepeat(isRepeat);
                    repeatFrame.setInterval(giftItem.repeatIFS);
                    repeatFrame.setFrames(giftItem.createCopy(giftItem.repeatFrames));
                    animFrame.setNextAnimation(repeatFrame);
                } else {
                    animFrame = new RelationshipFrameAnimator(this);
                    animFrame.setRepeat(isRepeat);
                    animFrame.setInterval(giftItem.repeatIFS);
                    animFrame.setFrames(giftItem.createCopy(giftItem.repeatFrames));
                }
                // The listener is registered before start(), which returns early while detached.
                mAnimFrame = animFrame;
                mAnimFrame.setListener(this);
                start();
            }
        }

        /**
         * Read only when the next animator chain is built; a chain already running keeps its
         * setting.
         */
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
     * The type last accepted by setRingDecorate; empty until one has had a manifest entry.
     */
    public String getmRingDecorAnimMeasureCheckType() {
        return mRingDecorAnimMeasureCheckType;
    }

    /**
     * Drops pending size retries and posted setRingDecorate blocks. Attaching again does not
     * re-post them, though an existing child replays its own type when it is reattached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mSafeHandler.removeCallbacksAndMessages(null);
    }


}
