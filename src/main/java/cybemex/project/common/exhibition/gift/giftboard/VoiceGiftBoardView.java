/*
 * Shows one gift banner in a voice room: the sender's and receiver's avatars and names, the gift
 * image and name, and a running count, which slides to a target point and is handed back after a
 * timeout. Callers chain the update methods to fill in data and position, call moveTo to animate,
 * then show to start the dismiss timer. When the same sender, receiver and gift type repeat, which
 * isEqual detects, addCount raises the count on the existing board. The instance listens to its
 * own move animators to keep isAnimating current, and dismissAnimator sets isRemoving while the
 * fade-out runs. destroy resets all state and releases the handler, and updateData resumes it when
 * the object is reused.
 */
package cybemex.project.common.exhibition.gift.giftboard;

import app.animation.SeatMove;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.garteria.view.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

import app.callback2.Callback2;
import lifecycle.Destroyable;

import cybemex.project.WindowUtils;
import com.cybemex.lib_common.old.effect.EffectsManager;
import cybemex.project.common.effect.gifts.GivingEffect;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import com.cybemex.lib_common.old.view.StrokeTextView;

/**
 * Extends AnimatorListenerAdapter so moveTo can register this object as the listener of each move
 * animator, which drives onAnimationStart and onAnimationEnd below.
 */
public class VoiceGiftBoardView extends AnimatorListenerAdapter implements Destroyable
{

    /**
     * DEFAULT_WIDTH is also the slide-in offset: the first move starts one board width to the left
     * of the target point.
     */
    public static final int DEFAULT_WIDTH = ScreenUtils.dip2px(310);
    public static final int DEFAULT_HEIGHT = ScreenUtils.dip2px(60);
    private static final String TAG = "VoiceGiftBoardView";

    /**
     * Fallback palette used when no giving effect is supplied; colour N is paired with BG_N in
     * updateData.
     */
    private static final int TEXT_COLOR_1 = Color.parseColor("#fc24e1");
    private static final int TEXT_COLOR_2 = Color.parseColor("#fd7c23");
    private static final int TEXT_COLOR_3 = Color.parseColor("#188dfb");

    private static final int BG_1 = R.mipmap.ico_voice_gift_board_bg_1;
    private static final int BG_2 = R.mipmap.ico_voice_gift_board_bg_2;
    private static final int BG_3 = R.mipmap.ico_voice_gift_board_bg_3;

    private View mView;

    private CircleImageView mFromIv;
    private CircleImageView mToIv;
    private TextView mFromName;
    private TextView mToName;
    private TextView textView1;
    private ImageView mGift;
    private StrokeTextView mGiftCount;
    private TextView mGiftName;

    /**
     * The value is in milliseconds, 5 * 1000 = 5000, and show passes it straight to
     * postDelaySafely.
     */
    public static final long DISMISS_SECOND = 5 * 1000;
    private int mCount = 0;
    /**
     * mPoint is the requested target and mLastPoint the last target animated to; moveTo compares
     * them by reference, not by coordinates.
     */
    private PointF mPoint = null;
    private PointF mLastPoint = null;

    /**
     * Runs the dismiss timer; destroy releases it and updateData resumes it before the board is
     * reused.
     */
    private SafeHandler mSafeHandler = new SafeHandler();
    private boolean isShowing = false;

    /**
     * Together with mGiftType these form the key that isEqual matches against.
     */
    private int mFromPosition = 0;
    private int mToPosition = 0;

    private String mGiftType = "";
    private boolean isSendEffect;

    /**
     * Default move duration in milliseconds, used by moveTo().
     */
    private static final int PATH_ANIMATION = 500;

    //是否在动画中。
    private boolean isAnimating = false;

    //是否正在移除中
    private boolean isRemoving = false;


    /**
     * Held only for the caller to read back through getCacheEvent; destroy clears it.
     */
    private SeatMove cacheEvent;

    private Callback2<VoiceGiftBoardView> mDismissListener;
    private Runnable animationEndListener;

    /**
     * Fired by show's timer; isShowing is cleared only when a listener is set, so without one the
     * board keeps reporting itself as showing.
     */
    private Runnable mDismissRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mDismissListener != null)
            {
                mDismissListener.func(VoiceGiftBoardView.this);
                isShowing = false;
            }
        }
    };

    /**
     * Both an effect and a bitmap must be present for the themed layout; isSendEffect records that
     * choice. The inflated view is not attached until addViewToRoot is called.
     */
    public VoiceGiftBoardView(ViewGroup root, GivingEffect givingEffect, Bitmap src)
    {
        if (givingEffect != null && src != null)
        {
            isSendEffect = true;
            mView = View.inflate(root.getContext(), R.layout.layout_gift_view_giftboard_voice_new, null);
        } else
        {
            isSendEffect = false;
            mView = View.inflate(root.getContext(), R.layout.layout_gift_view_giftboard_voice, null);
        }
        mFromIv = (CircleImageView) mView.findViewById(R.ViewIds.id_giftboard_left_iv);
        mToIv = (CircleImageView) mView.findViewById(R.ViewIds.id_giftboard_right_iv);
        mFromName = (TextView) mView.findViewById(R.ViewIds.id_giftboard_from_name);
        mToName = (TextView) mView.findViewById(R.ViewIds.id_giftboard_to_name);
        textView1 = (TextView) mView.findViewById(R.ViewIds.textView1);
        mGift = (ImageView) mView.findViewById(R.ViewIds.id_giftboard_gift_iv);
        mGiftCount = (StrokeTextView) mView.findViewById(R.ViewIds.id_giftboard_gift_count);

        // The count text is drawn with a white outline of width 2 and a drop shadow.
        mGiftCount.setShadowLayer(12, 3, 3, Color.parseColor("#8fb0a5"));
        mGiftCount.initCustom(2, Color.parseColor("#ffffff"));
        mGiftName = (TextView) mView.findViewById(R.ViewIds.id_giftboard_gift_name);
    }

    private Random mRandom = new Random();

    /**
     * Returns every field to its constructor default, so a recycled board matches nothing in
     * isEqual until it is given new positions and a new type.
     */
    @Override
    public void destroy()
    {
        mCount = 0;
        mPoint = null;
        mLastPoint = null;
        isShowing = false;
        mFromPosition = 0;
        mToPosition = 0;
        mGiftType = "";
        isAnimating = false;
        isRemoving = false;
        mDismissListener = null;
        animationEndListener = null;
        mSafeHandler.release();
        cacheEvent = null;
    }

    /**
     * Increments before formatting, so a count of 2 becomes 3 and the string resource renders "3".
     * The optional pulse lasts 500 ms.
     */
    public VoiceGiftBoardView addCount(boolean animation)
    {
        mCount++;
        mGiftCount.setBorderText(MessageUtils.getString(R.string.gifts_record_item_number_string, Integer.toString(mCount)));
        if (animation)
        {
            GiftAnimators.createCountAnimator(mGiftCount, 500).start();
            Logger.log(TAG, mGiftType + " onAddCount");
        }
        return this;
    }

    /**
     * A null root is ignored without error.
     */
    public void addViewToRoot(ViewGroup view)
    {
        if (view != null)
        {
            view.addView(mView);
        }
    }

    public VoiceGiftBoardView cacheEvent(SeatMove cacheEvent)
    {
        this.cacheEvent = cacheEvent;
        return this;
    }

    /**
     * The pending dismiss timer is cancelled first so it cannot fire during the fade. isRemoving
     * stays true until the animator ends, and the given runnable runs only after that.
     */
    public void dismissAnimator(Runnable runnable)
    {
        isRemoving = true;
        mSafeHandler.removeCallbacks(mDismissRunnable);
        Animator animator = GiftAnimators.createDismissAnimator(mView, 1);
        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                isRemoving = false;
                if (runnable != null)
                {
                    runnable.run();
                }
            }
        });
        animator.start();
    }

    public SeatMove getCacheEvent()
    {
        return cacheEvent;
    }

    public int getCount()
    {
        return mCount;
    }

    public int getFromPosition()
    {
        return mFromPosition;
    }

    public String getGiftType()
    {
        return mGiftType;
    }

    public PointF getPoint()
    {
        return mPoint;
    }

    public int getToPosition()
    {
        return mToPosition;
    }

    public View getView()
    {
        return mView;
    }

    public boolean isAnimating()
    {
        return isAnimating;
    }

    /**
     * TextUtils.equals treats two nulls as equal; mGiftType starts as "" rather than null.
     */
    public boolean isEqual(int from, int to, String type)
    {
        return mFromPosition == from && mToPosition == to && TextUtils.equals(mGiftType, type);
    }

    public boolean isRemoving()
    {
        return isRemoving;
    }

    public boolean isSendEffect()
    {
        return isSendEffect;
    }

    public boolean isShowing()
    {
        return isShowing;
    }

    public VoiceGiftBoardView moveTo()
    {
        return moveTo(PATH_ANIMATION);
    }

    /**
     * Runs for every move animator started by moveTo, since each one registers this object as its
     * listener.
     */
    @Override
    public void onAnimationEnd(Animator animation)
    {
        isAnimating = false;
        if (animationEndListener != null)
        {
            animationEndListener.run();
        }
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        isAnimating = true;
    }

    public VoiceGiftBoardView setVisibility(boolean visibility)
    {
        mView.setVisibility((visibility ? View.VISIBLE : View.GONE));
        return this;
    }

    /**
     * Removing the callback before posting it again means each call restarts the full 5000 ms
     * countdown instead of queueing another dismiss.
     */
    public void show()
    {
        isShowing = true;
        mSafeHandler.removeCallbacks(mDismissRunnable);
        mSafeHandler.postDelaySafely(mDismissRunnable, DISMISS_SECOND);
    }

    /**
     * Zero is ignored. The displayed text is not refreshed here: after updateCount(4), the next
     * addCount shows 5.
     */
    public VoiceGiftBoardView updateCount(int count)
    {
        if (count == 0)
        {
            return this;
        }
        mCount = count;
        return this;
    }

    /**
     * Colours come from the effect's animate settings through Color.parseColor, which throws
     * IllegalArgumentException on a malformed colour string.
     */
    public VoiceGiftBoardView updateData(GivingEffect givingEffect, Bitmap src, Callback2<VoiceGiftBoardView> listener, Runnable animatorEndListener)
    {
        mSafeHandler.resume();
        mDismissListener = listener;
        animationEndListener = animatorEndListener;
        ImageView imageView = (ImageView) mView.findViewById(R.ViewIds.view6);
        if (givingEffect != null && src != null)
        {
            imageView.setImageBitmap(src);

            mGiftCount.setTextColor(Color.parseColor(givingEffect.getAnimate().getTextColor()));
            mFromName.setTextColor(Color.parseColor(givingEffect.getAnimate().getTextColor()));
            mToName.setTextColor(Color.parseColor(givingEffect.getAnimate().getTextColor()));
            mGiftName.setTextColor(Color.parseColor(givingEffect.getAnimate().getTextColor()));


            mGiftName.setShadowLayer(3, 2, 2, Color.parseColor(givingEffect.getAnimate().getShadowColor()));
            mFromName.setShadowLayer(3, 2, 2, Color.parseColor(givingEffect.getAnimate().getShadowColor()));
            mToName.setShadowLayer(3, 2, 2, Color.parseColor(givingEffect.getAnimate().getShadowColor()));

            textView1.setTextColor(Color.parseColor(givingEffect.getAnimate().getSendColor()));
            textView1.setShadowLayer(3, 2, 2, Color.parseColor(givingEffect.getAnimate().getShadowColor()));
        } else
        {
            // nextInt(3) returns only 0, 1 or 2, so one of the three background and text colour
            // pairs is always applied.
            switch (mRandom.nextInt(3))
            {
                case 0:
                    imageView.setBackgroundResource(BG_1);
                    mGiftCount.setTextColor(TEXT_COLOR_1);
                    break;
                case 1:
                    imageView.setBackgroundResource(BG_2);
                    mGiftCount.setTextColor(TEXT_COLOR_2);
                    break;
                case 2:
                    imageView.setBackgroundResource(BG_3);
                    mGiftCount.setTextColor(TEXT_COLOR_3);
                    break;
            }
        }
        return this;
    }

    public VoiceGiftBoardView updateFromIv(String url)
    {
        if (mView != null)
        {
            ImageLoader.loadImage(mView.getContext(), url, mFromIv, WindowUtils.getPlaceholderRes());
        }
        return this;
    }

    public VoiceGiftBoardView updateFromName(String name)
    {
        mFromName.setText(name);
        return this;
    }

    public VoiceGiftBoardView updateFromPosition(int position)
    {
        mFromPosition = position;
        return this;
    }

    /**
     * Always fills the gift image and name from the superscript, unlike the overload that takes a
     * resource id.
     */
    public VoiceGiftBoardView updateGiftIv(String superScript, String giftid, String name)
    {
        mGiftType = superScript;
        EffectsManager.FillGiftImageView(superScript, giftid, mGift);
        mGiftName.setText(EffectsManager.GetSupportTypeName(superScript, name));
        return this;
    }

    public VoiceGiftBoardView updatePoint(PointF point)
    {
        mPoint = point;
        return this;
    }

    public VoiceGiftBoardView updateToIv(String url)
    {
        if (mView != null)
        {
            ImageLoader.loadImage(mView.getContext(), url, mToIv, WindowUtils.getPlaceholderRes());
        }
        return this;
    }

    public VoiceGiftBoardView updateToName(String name)
    {
        mToName.setText(name);
        return this;
    }

    public VoiceGiftBoardView updateToPosition(int position)
    {
        mToPosition = position;
        return this;
    }

    /**
     * On the first call with a target, the view is placed at the target and then animated in from
     * one board width to its left, for example target (100, 200) starts at (100 - DEFAULT_WIDTH,
     * 200). Later calls animate from the previous target only when a different PointF object is
     * supplied.
     */
    public VoiceGiftBoardView moveTo(long animationDuration)
    {
        if (mLastPoint == null && mPoint != null)
        {
            isAnimating = true;
            mView.setX(mPoint.x);
            mView.setY(mPoint.y);
            Animator animator = GiftAnimators.createMoveAnimator(mView, new PointF(mPoint.x - DEFAULT_WIDTH, mPoint.y), mPoint, animationDuration);
            animator.addListener(this);
            animator.start();
            // Recording the target here makes a repeated call with the same PointF start no new
            // animation.
            mLastPoint = mPoint;
        } else if (mPoint != mLastPoint)
        {
            isAnimating = true;
            Animator animator = GiftAnimators.createMoveAnimator(mView, mLastPoint, mPoint, animationDuration);
            animator.addListener(this);
            animator.start();
            mLastPoint = mPoint;
        }
        return this;
    }

    /**
     * A resId of 0 keeps the current image. An empty superscript skips the effect fill and leaves
     * the gift name text unchanged.
     */
    public VoiceGiftBoardView updateGiftIv(String superScript, String giftid, String name, int resId)
    {
        mGiftType = superScript;
        if (resId != 0)
        {
            mGift.setImageResource(resId);
        }
        if (!TextUtils.isEmpty(superScript))
        {
            EffectsManager.FillGiftImageView(superScript, giftid, mGift);
            mGiftName.setText(EffectsManager.GetSupportTypeName(superScript, name));
        }
        return this;
    }
}
