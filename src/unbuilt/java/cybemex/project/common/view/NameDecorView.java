/*
 * Shows an animated decoration beside a user name. NameDecorView waits until it has a nonzero
 * size, then adds a NameDecorateImageView of exactly that size and hands it a decoration type. The
 * image view looks the type up in the effect manifests, builds frame animations for the name, ring
 * or wealth decoration, and starts them. It retries on a timer while it is unmeasured or the
 * manifest has no entry. Setup runs in later turns of SafeHandler posts, and types requested while
 * the inner view is detached are queued and replayed on attach.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garteria.Logger;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import cybemex.project.common.effect.frames.FrameAnimation;
import cybemex.project.common.effect.frames.NameFrameAnim;
import cybemex.project.common.effect.frames.RingFrameAnim;
import cybemex.project.common.effect.frames.WealthFrameAnim;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import cybemex.project.common.effect.namedecor.NameDecorManiFest;
import cybemex.project.common.effect.wealthdecor.WealthDecorAnimData;
import cybemex.project.common.effect.wealthdecor.WealthDecorManiFest;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.model.UserInfoResult;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.view.RnPageAnimationView;

/**
 * Container that owns at most one NameDecorateImageView at a time and recreates it when the type
 * changes or its animation has stopped.
 */
public class NameDecorView extends FrameLayout {

    private static final String TAG = "NameDecorView";

    private NameDecorateImageView mDecorateImageView;

    /**
     * Last type that passed the manifest checks in setNameDecorate; the retry runnable below reads
     * it, so it must be stored before that runnable is posted.
     */
    private String mNameDecorAnimMeasureCheckType = "";
    private SafeHandler mSafeHandler = new SafeHandler();
    /**
     * Re-runs the whole of setNameDecorate, including the manifest lookup and width fix-up, every
     * 100 ms until both width and height are nonzero.
     */
    private Runnable mNameDecorAnimMeasureCheckRunnable = () -> {
        Logger.debug(TAG, "NameDecorAnimMeasureCheckRunnable");
        setNameDecorate(mNameDecorAnimMeasureCheckType);
    };

    public NameDecorView(@NonNull Context context) {
        this(context, null);
    }

    public NameDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * The child gets the container's current pixel size rather than a match-parent size, so this
     * is only called after the posted check in setNameDecorate has seen both dimensions as
     * nonzero.
     */
    private void createAndAddDecorImageView() {
        int w = getWidth();
        int h = getHeight();
        LayoutParams layoutParams = new LayoutParams(w, h);
        layoutParams.gravity = Gravity.CENTER;
        mDecorateImageView = new NameDecorateImageView(getContext());
        mDecorateImageView.setLayoutParams(layoutParams);
        mDecorateImageView.setRepeat(true);
        addView(mDecorateImageView);
    }

    /**
     * Posted so the type is applied in a later handler turn, after addView; the null check covers
     * a clear that runs in between.
     */
    private void setDecorImageType(String type) {
        mSafeHandler.postSafely(() -> {
            if (mDecorateImageView != null) {
                mDecorateImageView.setDecorAnim(type);
            }
        });
    }

    /**
     * Deferred variant; clearNameDecorateInner acts at once.
     */
    public void clearNameDecorate() {
        mSafeHandler.postSafely(this::clearNameDecorateInner);
    }

    /**
     * Cancelling the pending measure retry first stops an older type from re-adding a child after
     * the clear. The child is removed but the field keeps its reference, so the next
     * setNameDecorate goes through needReplace. The detached child has released its frames, so
     * needReplace returns true and a fresh child is built.
     */
    public void clearNameDecorateInner() {
        mSafeHandler.removeCallbacks(mNameDecorAnimMeasureCheckRunnable);
        if (mDecorateImageView != null) {
            if (mDecorateImageView.getParent() != null) {
                removeView(mDecorateImageView);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending runnable, including the measure retry and any queued
        // setDecorImageType, so none of them touches this view after it leaves the window.
        mSafeHandler.removeCallbacksAndMessages(null);
    }

    public void pause() {
        if (mDecorateImageView != null) {
            mDecorateImageView.pause();
        }
    }

    /**
     * After the normal request, posts an exact measure and layout at the current bounds. The view
     * and its child therefore lay themselves out even if no parent layout pass follows. Each call
     * posts another runnable.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        post(() -> {
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
            measure(widthMeasureSpec, heightMeasureSpec);
            layout(getLeft(), getTop(), getRight(), getBottom());
        });
    }

    public void resume() {
        if (mDecorateImageView != null) {
            mDecorateImageView.resume();
        }
    }

    /**
     * Entry point: rejects empty or unknown types, fixes a zero width from the animation's aspect
     * ratio, then defers child creation until the view is measured.
     */
    public void setNameDecorate(String type) {
        // Null or empty type removes the decoration and hides the whole view.
        if (TextUtils.isEmpty(type)) {
            clearNameDecorate();
            setVisibility(GONE);
            return;
        }
        NameDecorManiFest.NameDecorManiFestItem decorItem = EffectsMainFestManager.FindNameDecorManiFestItem(type);
        HeadDecorAnimData animateItem;
        // Unknown type or an entry without animation data: asks for a manifest refresh and leaves
        // the current decoration as it is; no retry is scheduled from here.
        if (decorItem == null || (animateItem = decorItem.animate) == null) {
            EffectsManager.RefreshNameDecorManiFest(null);
            return;
        }
        int h = getHeight();
        int w = getWidth();
        // Height known but width zero: width is derived from the animation's aspect ratio.
        // Example: h=60, scaleX=3, scaleY=1 gives width (int)(60*3/1)=180. The int cast truncates
        // fractions.
        if (h > 0 && w == 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = (int) (h * animateItem.scaleX / animateItem.scaleY);
            setLayoutParams(layoutParams);
        }
        setVisibility(VISIBLE);

        // Stored before posting so the retry runnable always replays the newest type.
        mNameDecorAnimMeasureCheckType = type;
        mSafeHandler.postSafely(() -> {
            // Removing an earlier retry keeps a single retry chain alive when setNameDecorate is
            // called repeatedly.
            mSafeHandler.removeCallbacks(mNameDecorAnimMeasureCheckRunnable);
            int width = getWidth();
            int height = getHeight();
            // The early return on empty types means type is never empty here, so an unmeasured
            // view always schedules a retry.
            if (width == 0 || height == 0) {
                if (!TextUtils.isEmpty(type)) {
                    mSafeHandler.postDelaySafely(mNameDecorAnimMeasureCheckRunnable, 100L);
                    return;
                }
            }
            Logger.debug(TAG, "setNameDecorate[" + hashCode() + "] type=" + type);
            if (mDecorateImageView == null) {  // 之前没有装饰图像,应该直接创建
                createAndAddDecorImageView();
                setDecorImageType(type);
            } else {
                // needReplace is false only for the same type with a running animation; otherwise
                // the old child is dropped and a new one is built at the current size.
                if (mDecorateImageView.needReplace(type)) {
                    clearNameDecorateInner();
                    createAndAddDecorImageView();
                    setDecorImageType(type);
                }
            }
        });
    }

    /**
     * Image view that can drive three independent frame animations (name, ring, wealth), acting as
     * their listener. Each kind has its own current type, detached-time queue and recheck
     * runnable.
     */
    public static class NameDecorateImageView extends AppCompatImageView implements FrameAnimation.FrameAnimationListener {

        private final static String TAG = "NameDecorateImageView";

        private NameFrameAnim mAnimFrame;
        private RingFrameAnim mRingAnimFrame;
        private WealthFrameAnim mWealthAnimFrame;

        /**
         * Set in onDetachedFromWindow and cleared on attach. While true, the setters queue their
         * type instead of posting work, and posted blocks exit early.
         */
        private boolean isDetached = false;
        private String mCurDecorType;
        private String mCurRingDecorType;
        /**
         * Wealth types are ints; 0 is treated as "nothing set" when replaying on attach.
         */
        private int mCurWealthDecorType;
        /**
         * Consecutive manifest misses. The name, ring and wealth paths all use this one counter,
         * and any successful lookup resets it to 0.
         */
        private int missCount = 0;
        private final SafeHandler mSafeHandler = new SafeHandler();
        private boolean isReportRn = true;
        private boolean isRepeat = true;
        /**
         * Replays the stored current type, not the type of the call that scheduled it, so a newer
         * request replaces what a pending retry would load.
         */
        private Runnable reCheck = () -> {
            setDecorAnim(mCurDecorType);
        };

        private Runnable reCheckRing = () -> {
            setRingDecorAnim(mCurRingDecorType);
        };

        private Runnable reCheckWealth = () -> {
            setWealthDecorAnim(mCurWealthDecorType);
        };

        /**
         * Replays queued types in insertion order. Each call overwrites mCurDecorType and, later,
         * mAnimFrame, so the last queued type is the one left playing.
         */
        private void drainCache() {
            while (!mTypeCache.isEmpty()) {
                setDecorAnim(mTypeCache.remove(0));
            }
        }

        private void drainRingCache() {
            while (!mTypeRingCache.isEmpty()) {
                setRingDecorAnim(mTypeRingCache.remove(0));
            }
        }

        private void drainWealthCache() {
            while (!mTypeWealthCache.isEmpty()) {
                setWealthDecorAnim(mTypeWealthCache.remove(0));
            }
        }

        /**
         * Queues filled only while detached and emptied by the drain methods on attach.
         */
        private List<String> mTypeCache = new ArrayList<>();
        private List<String> mTypeRingCache = new ArrayList<>();
        private List<Integer> mTypeWealthCache = new ArrayList<>();

        public NameDecorateImageView(Context context) {
            this(context, null);
        }

        public NameDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public NameDecorateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        private void invokeRNCallBack(String func) {
        }

        private void putIntoCache(String type) {
            mTypeCache.add(type);
        }

        private void putIntoRingCache(String type) {
            mTypeRingCache.add(type);
        }

        private void putIntoWealthCache(int type) {
            mTypeWealthCache.add(type);
        }

        /**
         * Stops and releases the frames but keeps the mAnimFrame reference, so isRunning and
         * needReplace then see a stopped animation.
         */
        public void clearDecorAnim() {
            if (mAnimFrame != null) {
                mAnimFrame.stopFrames();
                mAnimFrame.releaseFrames();
            }
        }

        public void clearRingDecorAnim() {
            if (mRingAnimFrame != null) {
                mRingAnimFrame.stopFrames();
                mRingAnimFrame.releaseFrames();
            }
        }

        public void clearWealthDecorAnim() {
            if (mWealthAnimFrame != null) {
                mWealthAnimFrame.stopFrames();
                mWealthAnimFrame.releaseFrames();
            }
        }

        /**
         * Reports on the first non-null animation in the order name, ring, wealth, so a stopped
         * name animation hides a running ring or wealth one.
         */
        public boolean isRunning() {
            if (isDetached)
                return false;
            if (mAnimFrame != null)
                return mAnimFrame.isRunning();
            else if (mRingAnimFrame != null)
                return mRingAnimFrame.isRunning();
            else if (mWealthAnimFrame != null)
                return mWealthAnimFrame.isRunning();
            return false;
        }

        /**
         * loadError, loadStart and loadSuccess all report only when isReportRn is true.
         */
        public void loadError() {
            if (isReportRn) {
                invokeRNCallBack("loadError");
                Logger.error(TAG, "invoke load error");
            }
        }

        public void loadStart() {
            if (isReportRn) {
                invokeRNCallBack("loadStart");
            }
        }

        public void loadSuccess() {
            if (isReportRn) {
                invokeRNCallBack("loadSuccess");
            }
        }

        /**
         * Example: the same type with a released or never-built animation returns true, so the
         * caller recreates the view; only the same type with a running animation returns false.
         */
        public boolean needReplace(String newDecorType) {
            if (TextUtils.equals(newDecorType, mCurDecorType)) {
                if (mAnimFrame != null && mAnimFrame.isRunning()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            isDetached = false;
            mSafeHandler.resume();
            // Runs after the handler is resumed. If anything was queued, or no type was ever set,
            // the queue is drained (an empty queue does nothing). Otherwise the current type is
            // reloaded, because detach released its frames.
            mSafeHandler.postSafely(() -> {
                if (!mTypeCache.isEmpty() || mCurDecorType == null) {
                    drainCache();
                } else {
                    setDecorAnim(mCurDecorType);
                }
                if (!mTypeRingCache.isEmpty() || mCurRingDecorType == null) {
                    drainRingCache();
                } else {
                    setRingDecorAnim(mCurRingDecorType);
                }
                if (!mTypeWealthCache.isEmpty() || mCurWealthDecorType == 0) {
                    drainWealthCache();
                } else {
                    setWealthDecorAnim(mCurWealthDecorType);
                }
            });
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // The flag is set first so that blocks already posted return early. The name, ring and
            // wealth frames are then released and the drawable dropped before the handler is released.
            isDetached = true;
            mTypeCache.clear();
            clearDecorAnim();
            clearRingDecorAnim();
            clearWealthDecorAnim();
            setImageDrawable(null);
            mSafeHandler.release();
        }

        /**
         * The first rendered frame is what counts as a successful load.
         */
        @Override
        public void onFirstFrame() {
            Logger.debug(TAG, "onFirstFrame");
            loadSuccess();
        }

        @Override
        public void onLastFrame() {

        }

        /**
         * Without repeat, the image is cleared when the animation releases, so the last frame does
         * not stay on screen.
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
         * Skipped while detached, because the animations were stopped and released on detach.
         */
        public void pause() {
            if (isDetached) {
                return;
            }
            if (mAnimFrame != null) {
                mAnimFrame.pause();
            }
            if (mRingAnimFrame != null) {
                mRingAnimFrame.pause();
            }
            if (mWealthAnimFrame != null) {
                mWealthAnimFrame.pause();
            }
        }

        public void resume() {
            if (isDetached) {
                return;
            }
            if (mAnimFrame != null) {
                mAnimFrame.resume();
            }
            if (mRingAnimFrame != null) {
                mRingAnimFrame.resume();
            }
            if (mWealthAnimFrame != null) {
                mWealthAnimFrame.resume();
            }
        }

        /**
         * Work runs in three posted stages. The first validates the type and size and looks up the
         * manifest entry; the second builds the animation from that looked-up entry; the third
         * starts it.
         */
        public void setDecorAnim(String type) {
            if (isDetached) {
                putIntoCache(type);
                return;
            }
            mSafeHandler.postSafely(() -> {
                if (isDetached) {
                    return;
                }
                Logger.debug(TAG, "setDecorAnim: " + type);
                // An empty type stops the name animation and records the empty type as current.
                if (TextUtils.isEmpty(type)) {
                    clearDecorAnim();
                    mCurDecorType = type;
                    return;
                }
                // Same type still running: returns without restarting, so repeated calls don't
                // restart the animation from its first frame.
                if (TextUtils.equals(mCurDecorType, type) && mAnimFrame != null && mAnimFrame.isRunning()) {
                    return;
                }
                // Stored before the size check so that reCheck retries with this type.
                mCurDecorType = type;
                int width = getWidth();
                int height = getHeight();
                // Not laid out yet: retries every 100 ms until both dimensions are nonzero.
                if (width == 0 || height == 0) {
                    mSafeHandler.postDelaySafely(reCheck, 100L);
                    return;
                }
                mSafeHandler.removeCallbacks(reCheck);
                clearDecorAnim();
                loadStart();
                long startLoad = System.currentTimeMillis();
                NameDecorManiFest.NameDecorManiFestItem maniFestItem = EffectsMainFestManager.FindNameDecorManiFestItem(type);
                mSafeHandler.postSafely(() -> {
                    if (isDetached) {
                        loadError();
                        return;
                    }
                    // Missing entry: a manifest refresh is requested only while missCount is 0, 1
                    // or 2, i.e. for the first three consecutive misses. After that the lookup is
                    // retried every 10 s without further refresh requests.
                    if (maniFestItem == null) {
                        if (missCount < 3) {
                            EffectsManager.RefreshNameDecorManiFest(null);
                        }
                        missCount++;
                        mSafeHandler.removeCallbacks(reCheck);
                        mSafeHandler.postDelayed(reCheck, 10000);
                        return;
                    } else {
                        missCount = 0;
                    }
                    mSafeHandler.removeCallbacks(reCheck);
                    HeadDecorAnimData animateItem = maniFestItem.animate;
                    if (animateItem == null) {
                        loadError();
                        return;
                    }
                    // With pre-repeat frames, a one-shot intro at preRepeatIFS is chained through
                    // setNextAnim to the loop at repeatIFS. Otherwise the loop alone is built.
                    // Only the loop follows isRepeat.
                    if (!CollectionUtils.isEmpty(animateItem.preRepeatFrames)) {
                        mAnimFrame = new NameFrameAnim(this);
                        mAnimFrame.setRepeat(false);
                        mAnimFrame.setInterval(animateItem.preRepeatIFS);
                        mAnimFrame.setFrames(animateItem.createCopy(animateItem.preRepeatFrames));
                        NameFrameAnim repeatAnim = new NameFrameAnim(this);
                        repeatAnim.setRepeat(isRepeat);
                        repeatAnim.setInterval(animateItem.repeatIFS);
                        repeatAnim.setFrames(animateItem.createCopy(animateItem.repeatFrames));
                        mAnimFrame.setNextAnim(repeatAnim);
                    } else {
                        mAnimFrame = new NameFrameAnim(this);
                        mAnimFrame.setRepeat(isRepeat);
                        mAnimFrame.setInterval(animateItem.repeatIFS);
                        mAnimFrame.setFrames(animateItem.createCopy(animateItem.repeatFrames));
                    }
                    mAnimFrame.setListener(this);
                    // Start is posted again so it runs after this block has finished assigning
                    // mAnimFrame.
                    mSafeHandler.postSafely(this::start);
                });
            });
        }

        /**
         * Ignored when decor is null, has no type, or has neither a decor name nor a nonzero
         * popular value. The type string then selects one of three branches.
         */
        public void setDecorAnimRn(UserInfoResult.UserNameDecor decor, RnPageAnimationView view) {
            if (decor == null || TextUtils.isEmpty(decor.type) || (TextUtils.isEmpty(decor.decor) && decor.popular == 0)) {
                return;
            }
            if (TextUtils.equals(decor.type, "name")) {
                NameDecorManiFest.NameDecorManiFestItem maniFestItem = EffectsMainFestManager.FindNameDecorManiFestItem(decor.decor);
                if (maniFestItem == null) {
                    EffectsManager.RefreshNameDecorManiFest(null);
                    return;
                }
                HeadDecorAnimData animData = maniFestItem.animate;
                if (animData == null) {
                    EffectsManager.RefreshNameDecorManiFest(null);
                    return;
                }
                // The width sent back uses the same aspect rule as NameDecorView: height 40 with
                // scaleX 2 and scaleY 1 gives 80.
                if (decor.redraw) {
                    if (decor.height != 0) {
                        view.sendWidthToRn((int) (decor.height * animData.scaleX / animData.scaleY));
                    }
                }
                setDecorAnim(decor.decor);
            }
            if (TextUtils.equals(decor.type, "cp")) {
                GiftManifestItem giftManifestItem = EffectsManager.getGiftManifestItem(decor.decor);
                if (giftManifestItem == null) {
                    EffectsManager.RefreshGiftsManifest(null);
                    return;
                }
                // For cp decorations the reported width equals the height, giving a square.
                if (decor.redraw) {
                    if (decor.height != 0) {
                        view.sendWidthToRn((int) (decor.height));
                    }
                }
                // Gifts without ring animation frames get a static image through
                // FillGiftImageView; otherwise the ring animation path is used.
                if (giftManifestItem.ring_info == null ||
                        giftManifestItem.ring_info.animate == null ||
                        CollectionUtils.isEmpty(giftManifestItem.ring_info.animate.repeatFrames)) {
                    EffectsManager.FillGiftImageView(giftManifestItem.gift_type, giftManifestItem.image, this);
                } else {
                    setRingDecorAnim(decor.decor);
                }
            }
            if (TextUtils.equals(decor.type, "qwzw_big")) {
                WealthDecorManiFest.WealthDecorManiFestItem maniFestItem = EffectsMainFestManager.FindWealthDecorManiFestItem(decor.popular);
                if (maniFestItem == null) {
                    EffectsManager.RefreshWealthDecorManiFest(null);
                    return;
                }
                if (decor.redraw) {
                    if (decor.height != 0) {
                        view.sendWidthToRn((int) (decor.height));
                    }
                }
                // Without wealth frames nothing is started, though the width may already have been
                // reported.
                if (maniFestItem.animate == null || maniFestItem.animate.frames == null || CollectionUtils.isEmpty(maniFestItem.animate.frames)) {
                    return;
                }
                setWealthDecorAnim(decor.popular);
            }
        }

        public void setRepeat(boolean repeat) {
            isRepeat = repeat;
        }

        public void setReportRn(boolean reportRn) {
            isReportRn = reportRn;
        }

        /**
         * Mirrors setDecorAnim but looks the type up in the gift manifest and plays its ring_info
         * animation through mRingAnimFrame and reCheckRing.
         */
        public void setRingDecorAnim(String type) {
            if (isDetached) {
                putIntoRingCache(type);
                return;
            }
            mSafeHandler.postSafely(() -> {
                if (isDetached) {
                    return;
                }
                Logger.debug(TAG, "setDecorAnim: " + type);
                if (TextUtils.isEmpty(type)) {
                    clearRingDecorAnim();
                    mCurRingDecorType = type;
                    return;
                }
                if (TextUtils.equals(mCurRingDecorType, type) && mRingAnimFrame != null && mRingAnimFrame.isRunning()) {
                    return;
                }
                mCurRingDecorType = type;
                int width = getWidth();
                int height = getHeight();
                if (width == 0 || height == 0) {
                    mSafeHandler.postDelaySafely(reCheckRing, 100L);
                    return;
                }
                mSafeHandler.removeCallbacks(reCheckRing);
                clearRingDecorAnim();
                loadStart();
                long startLoad = System.currentTimeMillis();
                GiftManifestItem maniFestItem = EffectsManager.getGiftManifestItem(type);
                mSafeHandler.postSafely(() -> {
                    if (isDetached) {
                        loadError();
                        return;
                    }
                    if (maniFestItem == null) {
                        // Uses the shared missCount, so earlier name or wealth misses also count
                        // toward the three-refresh limit here.
                        if (missCount < 3) {
                            EffectsManager.RefreshGiftsManifest(null);
                        }
                        missCount++;
                        mSafeHandler.removeCallbacks(reCheckRing);
                        mSafeHandler.postDelayed(reCheckRing, 10000);
                        return;
                    } else {
                        missCount = 0;
                    }
                    mSafeHandler.removeCallbacks(reCheckRing);
                    HeadDecorAnimData animateItem = maniFestItem.ring_info.animate;
                    if (animateItem == null) {
                        loadError();
                        return;
                    }
                    if (!CollectionUtils.isEmpty(animateItem.preRepeatFrames)) {
                        mRingAnimFrame = new RingFrameAnim(this);
                        mRingAnimFrame.setRepeat(false);
                        mRingAnimFrame.setInterval(animateItem.preRepeatIFS);
                        mRingAnimFrame.setFrames(animateItem.createCopy(animateItem.preRepeatFrames));
                        RingFrameAnim repeatAnim = new RingFrameAnim(this);
                        repeatAnim.setRepeat(isRepeat);
                        repeatAnim.setInterval(animateItem.repeatIFS);
                        repeatAnim.setFrames(animateItem.createCopy(animateItem.repeatFrames));
                        mRingAnimFrame.setNextAnim(repeatAnim);
                    } else {
                        mRingAnimFrame = new RingFrameAnim(this);
                        mRingAnimFrame.setRepeat(isRepeat);
                        mRingAnimFrame.setInterval(animateItem.repeatIFS);
                        mRingAnimFrame.setFrames(animateItem.createCopy(animateItem.repeatFrames));
                    }
                    mRingAnimFrame.setListener(this);
                    mSafeHandler.postSafely(this::start);
                });
            });
        }

        /**
         * Mirrors setDecorAnim keyed by the popular int. It has no empty-value branch, so 0 also
         * goes through the size check and the manifest lookup.
         */
        public void setWealthDecorAnim(int popular) {
            if (isDetached) {
                putIntoWealthCache(popular);
                return;
            }
            mSafeHandler.postSafely(() -> {
                if (isDetached) {
                    return;
                }
                Logger.debug(TAG, "setDecorAnim: " + popular);
                if (mCurWealthDecorType == popular && mWealthAnimFrame != null && mWealthAnimFrame.isRunning()) {
                    return;
                }
                mCurWealthDecorType = popular;
                int width = getWidth();
                int height = getHeight();
                if (width == 0 || height == 0) {
                    mSafeHandler.postDelaySafely(reCheckWealth, 100L);
                    return;
                }
                mSafeHandler.removeCallbacks(reCheckWealth);
                clearWealthDecorAnim();
                loadStart();
                long startLoad = System.currentTimeMillis();
                WealthDecorManiFest.WealthDecorManiFestItem maniFestItem = EffectsMainFestManager.FindWealthDecorManiFestItem(popular);
                mSafeHandler.postSafely(() -> {
                    if (isDetached) {
                        loadError();
                        return;
                    }
                    if (maniFestItem == null) {
                        if (missCount < 3) {
                            EffectsManager.RefreshWealthDecorManiFest(null);
                        }
                        missCount++;
                        mSafeHandler.removeCallbacks(reCheckWealth);
                        mSafeHandler.postDelayed(reCheckWealth, 10000);
                        return;
                    } else {
                        missCount = 0;
                    }
                    mSafeHandler.removeCallbacks(reCheckWealth);
                    WealthDecorAnimData animateItem = maniFestItem.animate;
                    if (animateItem == null) {
                        loadError();
                        return;
                    }

                    // A new animation is always assigned, listened to and started. Its repeat,
                    // interval and frames are set only when the entry has frames.
                    WealthFrameAnim newWealthAnimFrame = new WealthFrameAnim(this);
                    if (!CollectionUtils.isEmpty(animateItem.frames)) {
                        newWealthAnimFrame.setRepeat(isRepeat);
                        newWealthAnimFrame.setInterval(animateItem.frameTime);
                        newWealthAnimFrame.setFrames(animateItem.createCopy(animateItem.frames));
                    }
                    mWealthAnimFrame = newWealthAnimFrame;
                    mWealthAnimFrame.setListener(this);
                    mSafeHandler.postSafely(this::start);
                });
            });
        }

        /**
         * Starts whichever animations exist; does nothing while detached.
         */
        public void start() {
            if (isDetached) {
                return;
            }
            if (mAnimFrame != null) {
                mAnimFrame.start();
            }
            if (mRingAnimFrame != null) {
                mRingAnimFrame.start();
            }
            if (mWealthAnimFrame != null) {
                mWealthAnimFrame.start();
            }
        }
    }
}
