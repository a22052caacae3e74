/*
 * Shows a circular family avatar with an optional frame-by-frame decoration animated over it. The
 * constructor adds a full-size CircleImageView first. Later, setHeadDecorate adds a
 * FamilyDecorateImageView 1.4 times the frame's size, centered and drawn above the avatar, and
 * hands it a decor type. All decoration work is posted through SafeHandler, and both layers retry
 * every 100 ms until they have a nonzero size. The nested view looks the type up in the family
 * decor manifest, builds an optional one-shot intro chained to a looping animation, and reports
 * start, success and error through its load methods.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.R;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.mirezo.CollectionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rnbridge.WritableMapHelper;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import cybemex.project.common.effect.familydecor.FamilyDecorManiFest;
import cybemex.project.common.effect.frames.FrameAnimation;
import cybemex.project.common.effect.frames.FrameAnimationImpl;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import cybemex.project.common.utils.SafeHandler;

/**
 * 头像框-view
 */

public class FamilyDecorView extends FrameLayout {
    /**
     * Sets the decor child's size relative to this frame. A 100 x 100 frame gets a 140 x 140
     * decor, centered so it overhangs each edge by 20 px.
     */
    private static final float HEAD_DECOR_SCALE = 1.4f;
    private static final String TAG = "FamilyDecorView";
    private CircleImageView mCircleImageView;
    private SafeHandler mSafeHandler = new SafeHandler();
    private FamilyDecorateImageView mDecorateImageView;
    /**
     * Holds the latest type passed to setHeadDecorate. The measure retry reads it, so a retry
     * always uses the newest request rather than the one that scheduled it.
     */
    private String mHeadDecorAnimMeasureCheckType = "";
    private String mUrl;
    /**
     * Used while this frame still has zero width or height; it calls setHeadDecorate again with
     * the stored type.
     */
    private Runnable mHeadDecorAnimMeasureCheckRunnable = () -> {
        Logger.debug(TAG, "HeadDecorAnimMeasureCheckRunnable");
        setHeadDecorate(mHeadDecorAnimMeasureCheckType);
    };


    public FamilyDecorView(@NonNull Context context) {
        this(context, null);
    }


    /**
     * Sizes the decor from the current width and height, so it must only run once this frame is
     * measured; setHeadDecorate calls it only after checking that both are nonzero. Every call
     * creates a new child and overwrites the reference to any earlier one.
     */
    private void createAndAddDecorImageView() {
        int w = getWidth();
        int h = getHeight();
        LayoutParams layoutParams = new LayoutParams((int) (w * HEAD_DECOR_SCALE), (int) (h * HEAD_DECOR_SCALE));
        layoutParams.gravity = Gravity.CENTER;
        mDecorateImageView = new FamilyDecorateImageView(getContext());
        mDecorateImageView.setLayoutParams(layoutParams);
        mDecorateImageView.setRepeat(true);
        addView(mDecorateImageView);
    }

    private void setDecorImageType(String type) {
        // Posted so the type is applied in a later message, after the new child has been added.
        mSafeHandler.postSafely(() -> {
            if (mDecorateImageView != null) {
                mDecorateImageView.setDecorAnim(type);
            }
        });
    }

    public void clearHeadDecorate() {
        mSafeHandler.postSafely(() -> {
            clearHeadDecorateInner();
        });
    }

    /**
     * Runs at once: it cancels a pending measure retry, then removes the decor child, whose own
     * detach handling stops and releases its animation. The field still points at the removed
     * child, so a later setHeadDecorate still consults its needReplace.
     */
    public void clearHeadDecorateInner() {
        mSafeHandler.removeCallbacks(mHeadDecorAnimMeasureCheckRunnable);
        if (mDecorateImageView != null) {
            if (mDecorateImageView.getParent() != null) {
                removeView(mDecorateImageView);
            }
        }
    }

    public String getHeadUrl() {
        return mUrl;
    }

    public CircleImageView getRealHeadImage() {
        return mCircleImageView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending post of this frame, so a decorate request or measure retry still
        // pending at detach is lost.
        mSafeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Forwards to the decor child and does nothing before the first decoration is created; resume
     * below behaves the same way.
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

    public void setBordOverlay(boolean aBoolean) {
        mCircleImageView.setBorderOverlay(aBoolean);
    }

    public void setBorderColor(int color) {
        mCircleImageView.setBorderColor(color);
    }

    public void setBorderWidth(int width) {
        mCircleImageView.setBorderWidth(width);
    }


    /**
     * A null or empty type removes the decoration. Otherwise the work runs in a post. With no size
     * yet, it reschedules itself 100 ms later. With a size, it keeps the current child when
     * needReplace reports the same type already running; otherwise it removes the old child and
     * adds a new one for the type. For example, calling with "a" twice while "a" animates leaves
     * the first child untouched.
     */
    public void setHeadDecorate(String type) {
        if (TextUtils.isEmpty(type)) {
            clearHeadDecorate();
            return;
        }

        mHeadDecorAnimMeasureCheckType = type;

        mSafeHandler.postSafely(() -> {
            // Cancels any earlier retry so at most one retry is pending.
            mSafeHandler.removeCallbacks(mHeadDecorAnimMeasureCheckRunnable);
            int w = getWidth();
            int h = getHeight();
            if (w == 0 || h == 0) {
                mSafeHandler.postDelaySafely(mHeadDecorAnimMeasureCheckRunnable, 100);
            } else {
                Logger.debug(TAG, "setHeadDecorate[" + hashCode() + "] type=" + type);
                if (mDecorateImageView != null) {
                    if (!mDecorateImageView.needReplace(type)) {
                        return;
                    }

                    clearHeadDecorateInner();
                    createAndAddDecorImageView();
                    setDecorImageType(type);

                } else {
                    createAndAddDecorImageView();
                    setDecorImageType(type);
                }
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        mCircleImageView.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        mCircleImageView.setImageResource(resId);
    }

    /**
     * Keeps the URL for getHeadUrl, then passes 150, 150 and the default family icon to
     * ImageLoader.loadImage.
     */
    public void setUserHeadImageUrl(String head) {
        mUrl = head;
        ImageLoader.loadImage(getContext(), head, mCircleImageView, 150, 150, R.mipmap.ico_family_default);
    }

    public FamilyDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyDecorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The avatar is added before any decor child, so FrameLayout draws the decor on top of it.
        mCircleImageView = new CircleImageView(getContext());
        mCircleImageView.setImageResource(R.mipmap.ico_family_default);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(mCircleImageView, layoutParams);

        // Reads the HeadDecorView attributes: border width defaults to 0, color to opaque black
        // and overlay to false. A src drawable, when given, replaces the default icon. The array
        // is recycled only after every value has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadDecorView, defStyleAttr, 0);
        int border_width = typedArray.getDimensionPixelSize(R.styleable.HeadDecorView_border_width, 0);
        int border_color = typedArray.getColor(R.styleable.HeadDecorView_border_color, 0xFF000000);
        boolean border_overlay = typedArray.getBoolean(R.styleable.HeadDecorView_border_overlay, false);

        Drawable drawable = typedArray.getDrawable(R.styleable.HeadDecorView_src);
        typedArray.recycle();

        mCircleImageView.setBorderWidth(border_width);
        mCircleImageView.setBorderColor(border_color);
        mCircleImageView.setBorderOverlay(border_overlay);
        if (drawable != null) {
            mCircleImageView.setImageDrawable(drawable);
        }

        // Disables child clipping for this frame; the decor child is larger than the frame and
        // extends past its edges.
        setClipChildren(false);
    }


    /**
     * Plays one decor type as a frame animation and reports load progress. Requests made while
     * detached are queued and replayed on reattach. Each other request is posted, skipped if the
     * same type is already running, delayed until the view is measured, then resolved through the
     * family decor manifest.
     */
    public static class FamilyDecorateImageView extends AppCompatImageView implements FrameAnimation.FrameAnimationListener {

        private static final String TAG = "FamilyDecorateImageView";

        /**
         * The type most recently accepted by setDecorAnim; reCheck and reattachment replay it.
         */
        private String mCurHeadDecorType;
        /**
         * The animation that was last started. When an intro exists this is the intro, and the
         * loop is its next.
         */
        private FrameAnimationImpl mAnimFrame;
        private boolean isDetached = false;
        /**
         * Counts consecutive manifest misses; only the first three trigger a manifest refresh.
         */
        private int missCount = 0;
        private SafeHandler mSafeHandler = new SafeHandler();
        private boolean isReportRn = true;
        private boolean isRepeat = true;
        /**
         * Types requested while detached, replayed in order on the next attach.
         */
        private List<String> mTypeCache = new ArrayList<>();
        private Runnable reCheck = () -> setDecorAnim(mCurHeadDecorType);

        public FamilyDecorateImageView(Context context) {
            this(context, null);
        }

        public FamilyDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public FamilyDecorateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onAttachedToWindow() {
            // The handler was released on detach, so it is resumed before anything is posted. With
            // no queued types the current type is replayed, because detach stopped and released
            // its animation; otherwise the queue is drained.
            super.onAttachedToWindow();
            isDetached = false;
            mSafeHandler.resume();
            mSafeHandler.postSafely(() -> {
                if (mTypeCache.isEmpty()) {
                    setDecorAnim(mCurHeadDecorType);
                } else {
                    drainCache();
                }
            });
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Marks the view detached first so posted work and later setDecorAnim calls see it.
            // Then queued types are dropped, the animation is stopped and released, the image is
            // blanked and the handler is released.
            isDetached = true;
            mTypeCache.clear();
            clearDecorAnim();
            setImageDrawable(null);
            mSafeHandler.release();
        }

        /**
         * Each call posts its own request, so the last queued type is the one left showing.
         */
        private void drainCache() {
            while (!mTypeCache.isEmpty()) {
                setDecorAnim(mTypeCache.remove(0));
            }
        }

        private void putIntoCache(String type) {
            mTypeCache.add(type);
        }

        public boolean isRunning() {
            if (isDetached) {
                return false;
            } else {
                if (mAnimFrame != null) {
                    return mAnimFrame.isRunning();
                }
                return false;
            }
        }


        @Override
        public void onFirstFrame() {
            Logger.debug(TAG, "onFirstFrame");
            //返回给RN
            loadSuccess();
        }

        @Override
        public void onStart() {
            Logger.debug(TAG, "onStart");
        }

        @Override
        public void onStop() {
            Logger.debug(TAG, "onStop");
        }

        @Override
        public void onLastFrame() {
        }

        /**
         * With repeat off, the image is blanked when the animation is released; with repeat on,
         * the image is left as is.
         */
        @Override
        public void onRelease() {
            Logger.debug(TAG, "onRelease");
            if (!isRepeat) {
                setImageDrawable(null);
            }
        }

        private void invokeRNCallBack(String funcName) {
            WritableMapHelper.createMap();
            getContext();
        }

        /**
         * Like loadStart and loadSuccess, this reports only while isReportRn is true, which is the
         * default.
         */
        public void loadError() {
            if (isReportRn) {
                invokeRNCallBack("loadError");
                Logger.error(TAG, "invoke load error");
            }
        }

        /**
         * The field is not cleared, so isRunning and needReplace afterwards query the released
         * animation.
         */
        public void clearDecorAnim() {
            if (mAnimFrame != null) {
                mAnimFrame.stop();
                mAnimFrame.release();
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
         * Returns false only for the same type with a running animation. With "a" running,
         * needReplace("a") is false and needReplace("b") is true; once "a" stops, both are true.
         * TextUtils.equals treats two nulls as equal.
         */
        public boolean needReplace(String type) {
            if (TextUtils.equals(type, mCurHeadDecorType)) {
                if (mAnimFrame != null && mAnimFrame.isRunning()) {
                    return false;
                }
            }
            return true;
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
         * While detached, the type is queued instead. Otherwise a posted step rechecks detachment,
         * clears to transparent for an empty type, and ignores a repeat of a running type. It then
         * records the type and waits in 100 ms steps until measured. After that it clears the old
         * animation, reports start and looks the type up, and a second post builds and starts the
         * animation.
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
                if (TextUtils.isEmpty(type)) {
                    clearDecorAnim();
                    mCurHeadDecorType = type;
                    mSafeHandler.postSafely(() -> {
                        setImageResource(android.R.color.transparent);
                    });
                    return;
                }

                if (TextUtils.equals(mCurHeadDecorType, type)) {
                    if (mAnimFrame != null && mAnimFrame.isRunning()) {
                        return;
                    }
                }

                // Recorded before the size check so reCheck retries with this type.
                mCurHeadDecorType = type;

                int w = getWidth();
                int h = getHeight();

                if (w == 0 || h == 0) {
                    mSafeHandler.postDelaySafely(reCheck, 100);
                    return;
                }

                // The size is known now, so any pending measure retry is cancelled.
                mSafeHandler.removeCallbacks(reCheck);

                clearDecorAnim();

                loadStart();

                System.currentTimeMillis();

                FamilyDecorManiFest.FamilyDecorManiFestItem item = EffectsMainFestManager.FindFamilyDecorManiFestItem(type);

                mSafeHandler.postSafely(() -> {
                    // If the view detached between lookup and build, the start already reported is
                    // closed with an error.
                    if (isDetached) {
                        //如果尚未开始渲染，就取消了，则还是要通知RN层
                        loadError();
                        return;
                    }

                    // For a missing manifest entry, a refresh is requested on misses 0, 1 and 2.
                    // After that, reCheck retries every 10 seconds without further refreshes until
                    // the type is found.
                    if (item == null) {
                        if (missCount < 3) {
                            EffectsManager.RefreshFamilyDecorManiFest(null);
                        }
                        missCount ++;
                        mSafeHandler.removeCallbacks(reCheck);
                        mSafeHandler.postDelayed(reCheck, 10 * 1000);
                        return;
                    }
                    missCount = 0;
                    mSafeHandler.removeCallbacks(reCheck);

                    // An entry without animate data ends as a load error with nothing shown.
                    HeadDecorAnimData animData = item.animate;
                    if (animData == null) {
                        loadError();
                        return;
                    }

                    FrameAnimationImpl anim = null;

                    //无preAnim的
                    if (CollectionUtils.isEmpty(animData.preRepeatFrames)) {
                        // With no intro frames, a single animation uses the repeat setting, the
                        // repeat interval and the frames from animData.createCopy.
                        anim = new FrameAnimationImpl(this);
                        anim.setRepeat(isRepeat);
                        anim.setInterval(animData.repeatIFS);
                        anim.setFrames(animData.createCopy(animData.repeatFrames));
                    }

                    //有preAnim的
                    else {
                        // With intro frames, the loop is built as above and a one-shot intro with
                        // its own interval is placed in front of it via setNext; the intro becomes
                        // the started head.
                        anim = new FrameAnimationImpl(this);
                        anim.setRepeat(isRepeat);
                        anim.setInterval(animData.repeatIFS);
                        anim.setFrames(animData.createCopy(animData.repeatFrames));
                        FrameAnimationImpl preAnim = new FrameAnimationImpl(this);
                        preAnim.setRepeat(false);
                        preAnim.setInterval(animData.preRepeatIFS);
                        preAnim.setFrames(animData.createCopy(animData.preRepeatFrames));
                        preAnim.setNext(anim);
                        anim = preAnim;
                    }

                    mAnimFrame = anim;
                    anim.setListener(this);

                    // Started in a further post; start does nothing if the view has detached in
                    // the meantime.
                    mSafeHandler.postSafely(this::start);
                });

            });

        }

        /**
         * Affects only animations built after the call and the blanking in onRelease.
         */
        public void setRepeat(boolean repeat) {
            this.isRepeat = repeat;
        }

        public void setReportRn(boolean reportRn) {
            isReportRn = reportRn;
        }

        public void start() {
            if (isDetached) {
                return;
            }
            if (mAnimFrame != null) {
                mAnimFrame.start();
            }
        }
    }
}
