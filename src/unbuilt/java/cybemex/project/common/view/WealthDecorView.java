/*
 * Shows an animated wealth decoration inside a frame layout. setWealthDecorate and
 * setWealthDecorateBig look up a manifest item and make the view visible. They then post a task
 * that waits, rechecking every 100 ms, until the layout has a nonzero size. After that, the task
 * creates a WealthDecorateImageView sized to the container and hands it the item's minPopular as
 * the decor type. The inner view looks that type up again, builds a chain of WealthFrameAnim, and
 * starts it. It queues types that arrive while it is detached, and rechecks on zero size or on a
 * missing manifest entry.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import rn.WritableMapHelper;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import cybemex.project.common.effect.frames.FrameAnimation;
import cybemex.project.common.effect.frames.WealthFrameAnim;
import cybemex.project.common.effect.wealthdecor.WealthDecorAnimData;
import cybemex.project.common.effect.wealthdecor.WealthDecorManiFest;
import cybemex.project.common.utils.SafeHandler;

public class WealthDecorView extends FrameLayout {
    private static final String TAG = "WealthDecorView";

    /**
     * Set only by setWealthDecorateBig and never cleared here; while true, no name image view is
     * created.
     */
    private boolean mIsBigProfile;
    private final SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Holds the minPopular of the last accepted item, not the requested type; the measure-check
     * runnable passes it back into setWealthDecorate, or setWealthDecorateBig for a big view.
     */
    private long mWealthDecorAnimMeasureCheckType = 0;
    /**
     * Retry target used while the container still measures 0×0.
     */
    private final Runnable mWealthDecorAnimMeasureCheckRunnable = () -> {
        Logger.d(TAG, "WealthDecorAnimMeasureCheckRunnable");
        if (mIsBigProfile) {
            setWealthDecorateBig(mWealthDecorAnimMeasureCheckType);
        } else {
            setWealthDecorate(mWealthDecorAnimMeasureCheckType);
        }
    };

    public WealthDecorView(@NonNull Context context) {
        this(context, null);
    }

    public WealthDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    private ImageView mDecorateNameImageView;

    /**
     * The child gets a fixed pixel size equal to this view's current size, so callers run it only
     * after checking that width and height are nonzero. The name image view shares the same
     * LayoutParams and is added later, so it draws above the animation.
     */
    private void createAndAddDecorImageView() {
        int width = getWidth();
        int height = getHeight();
        LayoutParams lp = new LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;

        mDecorateImageView = new WealthDecorateImageView(getContext());
        mDecorateImageView.setLayoutParams(lp);
        mDecorateImageView.setRepeat(true);
        addView(mDecorateImageView);

        if (mIsBigProfile) {
            return;
        }
        mDecorateNameImageView = new ImageView(getContext());
        mDecorateNameImageView.setLayoutParams(lp);
        addView(mDecorateNameImageView);
        mDecorateImageView.setNameImage(mDecorateNameImageView);
    }

    /**
     * Does nothing before createAndAddDecorImageView has run.
     */
    private void setDecorImageType(long type) {
        if (mDecorateImageView != null) {
            mDecorateImageView.setDecorAnim(type);
        }
    }

    private WealthDecorateImageView mDecorateImageView;

    /**
     * Cancels any pending measure check and detaches the animated child. The field is nulled only
     * when the child was actually attached.
     */
    public void clearWealthDecorateInner() {
        mSafeHandler.removeCallbacks(mWealthDecorAnimMeasureCheckRunnable);
        if (mDecorateImageView != null && mDecorateImageView.getParent() != null) {
            removeView(mDecorateImageView);
            mDecorateImageView = null;
        }
        if (mDecorateNameImageView != null && mDecorateNameImageView.getParent() != null) {
            removeView(mDecorateNameImageView);
            mDecorateNameImageView = null;
        }
    }

    /**
     * Plays a frame-animated decoration, optionally paired with a separate name image. Requests
     * made while detached are queued in mTypeCache and replayed on attach.
     */
    public static class WealthDecorateImageView extends AppCompatImageView implements FrameAnimation.FrameAnimationListener {
        private static final String TAG = "WealthDecorateImageView";

        private WealthFrameAnim mAnimFrame;
        /**
         * While true, setDecorAnim queues types instead of starting them, and start, pause and
         * resume do nothing.
         */
        private boolean isDetached = false;
        /**
         * Type of the running or pending animation; it is set before the size and manifest checks
         * so that reCheck can replay it.
         */
        private long mCurWealthDecorType;

        /**
         * Number of consecutive manifest misses; only the first three trigger a manifest refresh.
         */
        private int missCount = 0;
        private SafeHandler mSafeHandler = new SafeHandler();

        public WealthDecorateImageView(Context context) {
            this(context, null);
        }

        public WealthDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public WealthDecorateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * The posted task restarts the last type when nothing was queued, because detaching
         * released the animation; otherwise it replays the queued types in order.
         */
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            isDetached = false;
            mSafeHandler.resume();
            mSafeHandler.postSafely(() -> {
                if (mTypeCache.isEmpty() && mCurWealthDecorType != 0L) {
                    setDecorAnim(mCurWealthDecorType);
                    return;
                }
                drainCache();
            });
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            isDetached = true;
            mTypeCache.clear();
            clearDecorAnim();
            setImageDrawable(null);
            mSafeHandler.release();
        }

        /**
         * Returns false only when the same type is already running, which lets the container keep
         * a live child.
         */
        public boolean needReplace(long type) {
            return !(type == mCurWealthDecorType && this.mAnimFrame != null && this.mAnimFrame.isRunning());
        }

        /**
         * Starts the animation for a manifest type. It queues the type while detached, ignores a
         * repeat of the running type, waits 100 ms on zero size, and rechecks every 10 s while the
         * manifest has no entry. Only after these checks does it build and start the frames.
         */
        public void setDecorAnim(long type) {
            if (isDetached) {
                putIntoCache(type);
                return;
            }
            Logger.d(TAG, "setDecorAnim: " + type);
            if (mCurWealthDecorType == type && this.mAnimFrame != null && this.mAnimFrame.isRunning()) {
                return;
            }
            mCurWealthDecorType = type;
            int width = getWidth();
            int height = getHeight();
            // Layout has not sized the view yet, so the same type is retried in 100 ms.
            if (width == 0 || height == 0) {
                mSafeHandler.postDelaySafely(reCheck, 100);
                return;
            }
            mSafeHandler.removeCallbacks(reCheck);
            // The previous animation is released before the lookup, so a missing item or missing
            // animate data leaves nothing playing.
            clearDecorAnim();
            long startTime = System.currentTimeMillis();
            WealthDecorManiFest.WealthDecorManiFestItem item = EffectsMainFestManager.FindWealthDecorManiFestItem(type);
            // Example: misses 1 to 3 (missCount 0, 1, 2) refresh the manifest; from the fourth
            // miss on, only the 10 s recheck is scheduled. A hit resets the count.
            if (item == null) {
                // Refresh the manifest at most three times in a row, then keep checking
                if (missCount < 3) {
                    EffectsManager.RefreshWealthDecorManiFest(null);
                }
                missCount++;
                mSafeHandler.removeCallbacks(reCheck);
                mSafeHandler.postDelayed(reCheck, 10000L);
                return;
            }
            missCount = 0;
            mSafeHandler.removeCallbacks(reCheck);
            WealthDecorAnimData animate = item.animate;
            // An item without animation data stops here and schedules no recheck.
            if (animate == null) return;

            WealthFrameAnim targetAnimFrame;
            // Without a name image, the animation uses the full frames list at frameTime; this is
            // the setWealthDecorateBig path. When frames is empty, no frames are set on it.
            if (mNameImage == null) {
                WealthFrameAnim first = new WealthFrameAnim(this);

                if (!CollectionUtils.isEmpty(animate.frames)) {
                    first.setRepeat(isRepeat);
                    first.setInterval(animate.frameTime);
                    first.setFrames(animate.createCopy(animate.frames));
                }

                targetAnimFrame = first;
            } else {
                // With a name image, optional one-shot pre-repeat frames play first and chain
                // through setNext into the repeating frames. Without pre-repeat frames, the
                // repeating frames start directly.
                if (!CollectionUtils.isEmpty(animate.preRepeatFrames)) {
                    WealthFrameAnim first = new WealthFrameAnim(this);
                    first.setRepeat(false);
                    first.setInterval(animate.preRepeatIFS);
                    first.setFrames(animate.createCopy(animate.preRepeatFrames));

                    WealthFrameAnim next = new WealthFrameAnim(this);
                    next.setRepeat(isRepeat);
                    next.setInterval(animate.repeatIFS);
                    next.setFrames(animate.createCopy(animate.repeatFrames));
                    first.setNext(next);
                    targetAnimFrame = first;
                } else {
                    WealthFrameAnim next = new WealthFrameAnim(this);
                    next.setRepeat(isRepeat);
                    next.setInterval(animate.repeatIFS);
                    next.setFrames(animate.createCopy(animate.repeatFrames));
                    targetAnimFrame = next;
                }
                // The name image URL is chosen between item.name and item.name_tw by
                // CollectionUtils.isTraditionalChinese().
                if (CollectionUtils.isTraditionalChinese()) {
                    ImageLoader.display(getContext(), item.name_tw, mNameImage);
                } else {
                    ImageLoader.display(getContext(), item.name, mNameImage);
                }
            }
            mAnimFrame = targetAnimFrame;
            targetAnimFrame.setListener(this);
            this.start();

        }

        private ImageView mNameImage;

        public void setNameImage(ImageView imageView) {
            mNameImage = imageView;
        }

        /**
         * Puts the width into the map returned by WritableMapHelper.getMap() under the key
         * "width".
         */
        public void sendWidthToRn(int width) {
            Logger.i(TAG, "sendWidthToRN: " + width);
            WritableMapHelper.getMap().putInt("width", width);
        }

        private void invokeRNCallBack(String name) {
            WritableMapHelper.getMap();
            getContext();
        }

        /**
         * Replays whatever mCurWealthDecorType holds when it runs, so newer requests replace older
         * pending ones.
         */
        private final Runnable reCheck = () -> setDecorAnim(mCurWealthDecorType);

        @Override
        public void onFirstFrame() {
            Logger.d(TAG, "onFirstFrame");
        }

        @Override
        public void onLastFrame() {

        }

        @Override
        public void onStart() {
            Logger.d(TAG, "onStart");
        }

        @Override
        public void onStop() {
            Logger.d(TAG, "onStop");
        }

        /**
         * A non-repeating animation clears the drawable when released, so the last frame is not
         * left on screen.
         */
        @Override
        public void onRelease() {
            Logger.d(TAG, "onRelease");
            if (!this.isRepeat) {
                setImageDrawable(null);
            }
        }

        /**
         * Reports false while detached, even if mAnimFrame still reports running.
         */
        public boolean isRunning() {
            if (isDetached) {
                return false;
            } else {
                if (mAnimFrame != null) {
                    return mAnimFrame.isRunning();
                } else {
                    return false;
                }
            }
        }

        /**
         * Ignored while detached; onAttachedToWindow restarts the animation instead.
         */
        public void start() {
            if (isDetached) {
                return;
            }
            if (mAnimFrame != null) {
                mAnimFrame.start();
            }
        }

        public void pause() {
            if (isDetached) {
                return;
            }
            if (mAnimFrame != null) {
                mAnimFrame.pause();
            }
        }

        public void resume() {
            if (isDetached) {
                return;
            }
            if (mAnimFrame != null) {
                mAnimFrame.resume();
            }
        }

        /**
         * Stops and releases the animation but keeps the reference, so isRunning and needReplace
         * still query the released instance.
         */
        public void clearDecorAnim() {
            if (this.mAnimFrame != null) {
                this.mAnimFrame.stop();
                this.mAnimFrame.release();
            }
        }

        /**
         * Default true, and createAndAddDecorImageView also sets true; it is read only when the
         * frames are built.
         */
        private boolean isRepeat = true;

        public void setRepeat(boolean value) {
            isRepeat = value;
        }

        /**
         * First-in-first-out queue of types requested while detached.
         */
        private List<Long> mTypeCache = new ArrayList<>();

        private void putIntoCache(long type) {
            mTypeCache.add(type);
        }

        /**
         * Each replayed call runs while attached, so a later type replaces an earlier one and the
         * last queued type ends up playing.
         */
        private void drainCache() {
            while (!mTypeCache.isEmpty()) {
                setDecorAnim(mTypeCache.remove(0));
            }
        }
    }

    /**
     * Items without repeating frames are ignored without any change to visibility or children.
     */
    public void setWealthDecorate(long type) {
        WealthDecorManiFest.WealthDecorManiFestItem item = EffectsMainFestManager.FindWealthDecorManiFestItem(type);

        if (item == null
                || item.animate == null
                || CollectionUtils.isEmpty(item.animate.repeatFrames)) {
            return;
        }

        mWealthDecorAnimMeasureCheckType = item.minPopular;
        setVisibility(View.VISIBLE);
        // The work is posted so it runs after the current message, when layout may have given a
        // size; if it has not, the measure-check runnable retries every 100 ms.
        mSafeHandler.postSafely(() -> {
            mSafeHandler.removeCallbacks(mWealthDecorAnimMeasureCheckRunnable);
            int width = getWidth();
            int height = getHeight();
            if (width == 0 || height == 0) {
                mSafeHandler.postDelaySafely(mWealthDecorAnimMeasureCheckRunnable, 100);
                return;
            }
            WealthDecorAnimData animate = item.animate;
            if (animate == null || CollectionUtils.isEmpty(animate.repeatFrames)) {
                if (mDecorateImageView == null) {
                    createAndAddDecorImageView();
                }
                ImageLoader.displaySized(getContext(), item.image, mDecorateImageView, 150, 150);
                return;
            }
            Logger.d(TAG, "setWealthDecorate[" + hashCode() + "] type=" + type);

            if (mDecorateImageView != null) {
                // A running animation of the same minPopular is kept; otherwise the child is torn
                // down and rebuilt at the current size.
                if (mDecorateImageView.needReplace(item.minPopular)) {
                    clearWealthDecorateInner();
                    createAndAddDecorImageView();
                    setDecorImageType(item.minPopular);
                }
            } else {
                createAndAddDecorImageView();
                setDecorImageType(item.minPopular);
            }
        });
    }

    /**
     * Marks the view as big before the lookup, so the child gets no name image and plays the
     * item's full frames list, which must be non-empty. The measure-check retry goes back through
     * setWealthDecorateBig, since mIsBigProfile stays true.
     */
    public void setWealthDecorateBig(long type) {
        mIsBigProfile = true;
        WealthDecorManiFest.WealthDecorManiFestItem item = EffectsMainFestManager.FindWealthDecorManiFestItem(type);

        if (item == null
                || item.animate == null
                || CollectionUtils.isEmpty(item.animate.frames)) {
            return;
        }

        mWealthDecorAnimMeasureCheckType = item.minPopular;
        setVisibility(View.VISIBLE);
        mSafeHandler.postSafely(() -> {
            mSafeHandler.removeCallbacks(mWealthDecorAnimMeasureCheckRunnable);
            int width = getWidth();
            int height = getHeight();
            if (width == 0 || height == 0) {
                mSafeHandler.postDelaySafely(mWealthDecorAnimMeasureCheckRunnable, 100);
                return;
            }
            Logger.d(TAG, "setWealthDecorate[" + hashCode() + "] type=" + type);

            if (mDecorateImageView != null) {
                if (mDecorateImageView.needReplace(item.minPopular)) {
                    clearWealthDecorateInner();
                    createAndAddDecorImageView();
                    setDecorImageType(item.minPopular);
                }
            } else {
                createAndAddDecorImageView();
                setDecorImageType(item.minPopular);
            }
        });
    }

    /**
     * Forwards to the child; does nothing when no child exists.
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Drops every pending task on this handler, including the measure check. The child's animation
     * is released by the child's own detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mSafeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the minPopular stored by the last accepted setWealthDecorate call.
     */
    public long getWealthDecorAnimMeasureCheckType() {
        return mWealthDecorAnimMeasureCheckType;
    }
}
