/*
 * Builds and animates one gift-announcement board for a voice room. It fills the board with sender
 * and receiver avatars and names, a gift icon and a count, then slides the board between screen
 * points. Setters return this for chaining and queue their work through mSafeHandler, so getters
 * only reflect a value after its posted task has run. show() starts a timer that hands the board
 * to the dismiss callback, and dismissAnimator() cancels that timer and fades the view out. The
 * object listens to its own move animators to track isAnimating and to run the end callback.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.giftboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.animation.AnimatorUtils;
import app.animation.SeatMove;
import app.callback2.Callback2;
import lifecycle.Destroyable;
import app.config2.WindowUtils;
import app.dispatch2.MainThreadPoster;
import app.toolkit.LogUtils;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.view.StrokeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

/**
 * Extends AnimatorListenerAdapter so the instance itself can be attached to each move animator in
 * moveTo().
 */
public class VoiceGiftBoardView extends AnimatorListenerAdapter implements Destroyable {

    private static final String TAG = "VoiceGiftBoardManager";

    public static final long DISMISS_SECOND = 5000;
    /**
     * Default duration that the no-argument moveTo() passes to AnimatorUtils.translate.
     */
    private static final int PATH_ANIMATION = 500;

    /**
     * Besides sizing, the width is the horizontal offset the first slide-in starts from, one board
     * width left of the target.
     */
    public static final int DEFAULT_WIDTH = DensityUtils.dpToPx(310);
    public static final int DEFAULT_HEIGHT = DensityUtils.dpToPx(60);

    private static final int TEXT_COLOR_1 = Color.parseColor("#fc24e1");
    private static final int TEXT_COLOR_2 = Color.parseColor("#fd7c23");
    private static final int TEXT_COLOR_3 = Color.parseColor("#188dfb");

    private static final int BG_1 = R.mipmap.ico_voice_gift_board_bg_1;
    private static final int BG_2 = R.mipmap.ico_voice_gift_board_bg_2;
    private static final int BG_3 = R.mipmap.ico_voice_gift_board_bg_3;

    /**
     * Opaque event kept for the caller; destroy() clears it.
     */
    private SeatMove cacheEvent;
    private final View mView;
    private final CircleImageView mFromIv;
    private final CircleImageView mToIv;
    private final TextView mFromName;
    private final TextView mToName;
    private final TextView mGiftName;
    private final ImageView mGift;
    private final StrokeTextView mGiftCount;
    /**
     * Replaced by updateCount unless the new value is zero, and incremented by addCount.
     */
    private int mCount = 0;
    /**
     * Target position for the next moveTo(); compared by reference, not by coordinates.
     */
    private PointF mPoint = null;
    /**
     * Point the last started move animated to; null until the first placement, which selects the
     * slide-in branch.
     */
    private PointF mLastPoint = null;
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();
    /**
     * Set true by show() and set false when the dismiss timer fires with a listener present.
     */
    private boolean isShowing = false;
    private int mFromPosition = 0;
    private int mToPosition = 0;
    private String mGiftType = "";
    /**
     * Set true synchronously in moveTo() so callers see it at once, before the posted move runs;
     * cleared by onAnimationEnd or when no move is started.
     */
    private boolean isAnimating = false;
    private Animator mMoveAnimator;
    /**
     * True from the call to dismissAnimator until its fade-out animation ends.
     */
    private boolean isRemoving = false;
    private final Callback2<VoiceGiftBoardView> mDismissListener;
    private final Runnable animationEndListener;

    private final boolean isTextAnimating = false;

    /**
     * Timer body posted by show(); reports this board to the dismiss listener and marks it not
     * showing.
     */
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDismissListener != null) {
                mDismissListener.func(VoiceGiftBoardView.this);
                isShowing = false;
            }
        }
    };

    private final Random mRandom = new Random();

    /**
     * The layout is inflated with a null root, so the view is not attached here; addViewToRoot
     * attaches it later.
     */
    public VoiceGiftBoardView(ViewGroup parent, Callback2<VoiceGiftBoardView> dismiss, Runnable animationEndListener) {
        mDismissListener = dismiss;
        this.animationEndListener = animationEndListener;
        mView = View.inflate(parent.getContext(), R.layout.layout_gift_view_giftboard_voice, null);
        mFromIv = mView.findViewById(R.id.id_giftboard_left_iv);
        mToIv = mView.findViewById(R.id.id_giftboard_right_iv);
        mFromName = mView.findViewById(R.id.id_giftboard_from_name);
        mToName = mView.findViewById(R.id.id_giftboard_to_name);
        mGift = mView.findViewById(R.id.id_giftboard_gift_iv);
        mGiftCount = mView.findViewById(R.id.id_giftboard_gift_count);
        mGiftCount.setShadowLayer(12, 3, 3, Color.parseColor("#8fb0a5"));
        mGiftName = mView.findViewById(R.id.id_giftboard_gift_name);
        View item = mView.findViewById(R.id.view6);
        // pick one of three background / count color styles at random
        int index = mRandom.nextInt(3);
        // nextInt(3) returns 0, 1 or 2, so exactly one case always applies and the background and
        // count color stay paired.
        switch (index) {
            case 0: {
                item.setBackgroundResource(BG_1);
                mGiftCount.setTextColor(TEXT_COLOR_1);
            }
            break;
            case 1: {
                item.setBackgroundResource(BG_2);
                mGiftCount.setTextColor(TEXT_COLOR_2);
            }
            break;
            case 2: {
                item.setBackgroundResource(BG_3);
                mGiftCount.setTextColor(TEXT_COLOR_3);
            }
            break;
        }
    }

    /**
     * Every setter routes through here, so view and field updates run in the order they were
     * posted.
     */
    private void postSafely(Runnable run) {
        mSafeHandler.post(run);
    }

    public VoiceGiftBoardView updateFromIv(String url) {
        postSafely(() -> {
            if (mView != null) {
                ImageUtils.loadThumbnailWithFallback(mView.getContext(), url, mFromIv, WindowUtils.getDefaultHeadId());
            }
        });
        return this;
    }

    public VoiceGiftBoardView updateToIv(String url) {
        postSafely(() -> {
            if (mView != null) {
                ImageUtils.loadThumbnailWithFallback(mView.getContext(), url, mToIv, WindowUtils.getDefaultHeadId());
            }
        });
        return this;
    }

    public VoiceGiftBoardView updateFromName(String name) {
        postSafely(() -> {
            mFromName.setText(name);
        });
        return this;
    }

    public VoiceGiftBoardView updateToName(String name) {
        postSafely(() -> {
            mToName.setText(name);
        });
        return this;
    }

    public VoiceGiftBoardView updateGiftIv(String icon, String type, String name) {
        postSafely(() -> {
            // The icon string, not the type, becomes mGiftType; isEqual and the log lines use it.
            mGiftType = icon;
            EffectsManager.FillGiftImageView(icon, type, mGift);
            mGiftName.setText(EffectsManager.GetSupportTypeName(icon, name));
        });
        return this;
    }

    /**
     * A nonzero id sets a resource image first; a non-empty icon then fills the image and name on
     * top of it. With an empty icon the name text is left unchanged.
     */
    public VoiceGiftBoardView updateGiftIv(String icon, String type, String name, int id) {
        postSafely(() -> {
            mGiftType = icon;
            if (id != 0) {
                mGift.setImageResource(id);
            }
            if (!TextUtils.isEmpty(icon)) {
                EffectsManager.FillGiftImageView(icon, type, mGift);
                mGiftName.setText(EffectsManager.GetSupportTypeName(icon, name));
            }
        });
        return this;
    }


    public VoiceGiftBoardView updateCount(int count) {
        postSafely(() -> {
            // A zero count is ignored, so the previous count stays, e.g. updateCount(0) after 3
            // keeps 3.
            if (count == 0) return;
            mCount = count;
        });
        return this;
    }

    public VoiceGiftBoardView updatePoint(PointF point) {
        // Reference check against the current field, which may lag behind updates still queued;
        // only the exact same PointF object skips the post.
        if (mPoint == point) return this;
        postSafely(() -> {
            mPoint = point;
        });
        return this;
    }

    public VoiceGiftBoardView updateFromPosition(int position) {
        postSafely(() -> {
            mFromPosition = position;
        });
        return this;
    }

    public VoiceGiftBoardView updateToPosition(int position) {
        postSafely(() -> {
            mToPosition = position;
        });
        return this;
    }

    public int getCount() {
        return mCount;
    }

    public int getFromPosition() {
        return mFromPosition;
    }

    public int getToPosition() {
        return mToPosition;
    }

    /**
     * Identifies a board by seat pair and gift icon; TextUtils.equals treats two nulls as equal.
     */
    public boolean isEqual(int fromIndex, int toIndex, String text) {
        return mFromPosition == fromIndex && mToPosition == toIndex && TextUtils.equals(mGiftType, text);
    }

    public String getGiftType() {
        return mGiftType;
    }

    public PointF getPoint() {
        return mPoint;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void show() {
        postSafely(() -> {
            isShowing = true;
            // Removing before re-posting restarts the countdown, so repeated shows extend the
            // display: shows at 0 and 3000 dismiss at 3000 plus DISMISS_SECOND.
            mSafeHandler.remove(mDismissRunnable);
            mSafeHandler.postDelayed(mDismissRunnable, DISMISS_SECOND);
            LogUtils.info(TAG, mGiftType + " BoradView show: ");
        });
    }

    public View getView() {
        return mView;
    }

    public VoiceGiftBoardView cacheEvent(SeatMove event) {
        cacheEvent = event;
        return this;
    }

    public SeatMove getCacheEvent() {
        return cacheEvent;
    }

    public VoiceGiftBoardView moveTo() {
        return moveTo(PATH_ANIMATION);
    }

    /**
     * Requires updatePoint to have been posted first; without a target the first call starts no
     * animation.
     */
    public VoiceGiftBoardView moveTo(long duration) {
        isAnimating = true;
        postSafely(() -> {
            if (mLastPoint == null) {
                // first placement slides in from one board width to the left
                if (mPoint != null) {
                    // The view is placed at the target, then translated from one board width to
                    // its left back to that point.
                    mView.setX(mPoint.x);
                    mView.setY(mPoint.y);
                    Animator animator = AnimatorUtils.translate(mView,
                            new PointF(mPoint.x - DEFAULT_WIDTH, mPoint.y), mPoint, duration);
                    // Routes this animator's start and end to onAnimationStart and onAnimationEnd
                    // below.
                    animator.addListener(this);
                    animator.start();
                    mMoveAnimator = animator;
                    mLastPoint = mPoint;
                } else {
                    // Nothing to move, so the flag only stays true while an earlier move is still
                    // running.
                    isAnimating = mMoveAnimator != null && mMoveAnimator.isRunning();
                }
            } else {
                // Reference comparison: a new PointF with the same coordinates still starts a
                // move.
                if (mPoint != mLastPoint) {
                    Animator animator = AnimatorUtils.translate(mView, mLastPoint, mPoint, duration);
                    animator.addListener(this);
                    animator.start();
                    mMoveAnimator = animator;
                    mLastPoint = mPoint;
                } else {
                    // An earlier move may still be running; its end clears the flag then.
                    isAnimating = mMoveAnimator != null && mMoveAnimator.isRunning();
                    return;
                }
            }
            LogUtils.info(TAG, mGiftType + " onBoardView moveTo");
        });
        return this;
    }

    /**
     * Logs on every call, so frequent polling produces a log line each time.
     */
    public boolean isAnimating() {
        LogUtils.info(TAG, mGiftType + " isAnimating: " + isAnimating);
        return isAnimating;
    }

    public boolean isRemoving() {
        LogUtils.info(TAG, mGiftType + " isRemoving: " + isRemoving);
        return isRemoving;
    }

    /**
     * A null root is ignored and the view stays detached.
     */
    public void addViewToRoot(ViewGroup root) {
        postSafely(() -> {
            if (root != null) {
                root.addView(mView);
            }
        });
    }

    /**
     * The flag and timer removal take effect immediately on the calling thread, while the fade is
     * posted. r runs only after the fade ends.
     */
    public void dismissAnimator(Runnable r) {
        isRemoving = true;
        mSafeHandler.remove(mDismissRunnable);
        postSafely(() -> {
            Animator animator = AnimatorUtils.fadeOut(mView, 1.0f);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    LogUtils.info(TAG, mGiftType + " onRemovingAnimationEnd isRemoving = false");
                    isRemoving = false;
                    if (r != null) {
                        r.run();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    LogUtils.info(TAG, mGiftType + " onRemovingAnimationStart isRemoving = true");
                }
            });
            animator.start();
        });
    }

    /**
     * Only move animators carry this listener; the fade uses its own adapter and the pulse has
     * none.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        LogUtils.info(TAG, mGiftType + " onAnimationStart isAnimating = true");
        isAnimating = true;
    }

    /**
     * Runs after each finished move, so the end runnable can fire once per moveTo() that started
     * an animation.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        LogUtils.info(TAG, mGiftType + " onAnimationEnd isAnimating = false");
        isAnimating = false;
        if (animationEndListener != null) {
            animationEndListener.run();
        }
    }

    /**
     * Increments the local count and redraws the formatted text; with animate false the 500
     * duration pulse is skipped.
     */
    public VoiceGiftBoardView addCount(boolean animate) {
        postSafely(() -> {
            mCount++;
            mGiftCount.setBorderText(OnlineStatusFormatter
                    .getFormattedString(R.string.gifts_record_item_number_string, Integer.toString(mCount)));
            if (!animate) return;
            Animator animator = AnimatorUtils.pulseScale(mGiftCount, 500);
            animator.start();
            LogUtils.info(TAG, mGiftType + " onAddCount");
        });
        return this;
    }

    /**
     * Drops every pending post, including the dismiss timer and queued setters; the view is not
     * removed and running animators are not cancelled.
     */
    @Override
    public void destroy() {
        mSafeHandler.removeAll();
        cacheEvent = null;
    }
}
