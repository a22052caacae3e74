/*
 * An overlay that draws a finger image and a text bubble at screen coordinates passed in, to guide
 * the player to a target. showPosition puts an upward finger at the target's lower right, with
 * optional text and an optional timed auto-dismiss. showReady puts a downward finger above the
 * target, with an optional bounce. dismiss hides both children and cancels pending posts and
 * animations. It also runs on a PrepareClickEvent from EventBus, which the view registers for on
 * construction and unregisters in destroy.
 */
package werewolf.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;

import lifecycle.Destroyable;
import app.dispatch2.MainThreadPoster;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import event.GameEvents;

import org.greenrobot.eventbus.ThreadMode;

public class WerewolfGuideView extends FrameLayout implements Destroyable {

    /**
     * Finger size in pixels, written straight into layout params without density conversion.
     */
    private static final int FINGER_WIDTH = 120;
    private static final int FINGER_HEIGHT = 120;
    private static final float FINGER_ANIM_Y = 30;

    private TextView mContent;
    private ImageView mFinger;
    private final boolean mAnim;
    /**
     * Holds the delayed dismiss from showPosition. Every show and every dismiss clears it first.
     */
    private final MainThreadPoster mHandler = new MainThreadPoster();
    private ObjectAnimator mFingerAnimator;

    public WerewolfGuideView(@NonNull Context context) {
        this(context, null);
    }

    public WerewolfGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WerewolfGuideView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAnim = false;
        init();
    }

    private void init() {
        EventBus.getDefault().register(this);
        mFinger = new ImageView(getContext());
        mContent = new TextView(getContext());
        addView(mContent);
        addView(mFinger);
        // Both children start hidden and are shown only by the show methods.
        mFinger.setVisibility(GONE);
        mContent.setVisibility(GONE);
    }

    @Override
    public void destroy() {
        // Dismisses first so animators stop, then drops children, pending posts and the bus
        // registration.
        dismiss();
        removeAllViews();
        mHandler.removeAll();
        EventBus.getDefault().unregister(this);
    }

    public void dismiss() {
        mHandler.removeAll();
        mFinger.setVisibility(GONE);
        mContent.setVisibility(GONE);
        mFinger.animate().cancel();
        if (mFingerAnimator != null) {
            mFingerAnimator.cancel();
            mFingerAnimator = null;
        }
    }

    /**
     * Runs on the main thread, so dismiss touches the views on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameEvents.PrepareClickEvent event) {
        dismiss();
    }

    public void showPosition(PointF position, int width, int height, int length, String content, int duration) {
        // Clears any earlier pending dismiss so an old timer cannot hide the new guide early.
        mHandler.removeAll();
        mFinger.setVisibility(VISIBLE);
        mContent.setVisibility(VISIBLE);

        float y = position.y;
        float h = height;
        ViewGroup.LayoutParams params = mFinger.getLayoutParams();
        params.width = FINGER_WIDTH;
        params.height = FINGER_HEIGHT;
        mFinger.setLayoutParams(params);
        mFinger.setImageResource(R.drawable.ico_werewolf_guide_finger_up);
        // The finger's right edge lines up with the target's right edge, and its vertical centre
        // sits on the target's bottom. For example, a 300x80 target at (100, 200) puts the finger
        // at (280, 220).
        mFinger.setX(position.x + width - FINGER_WIDTH);
        mFinger.setY(y + h - FINGER_HEIGHT / 2);

        // With empty content the text view is still made visible and keeps its previous text and
        // layout.
        if (!TextUtils.isEmpty(content)) {
            float x = 0f;
            // Content longer than 6 characters shifts the text 220 dp further left than the
            // finger.
            if (length > 6) {
                x = DensityUtils.dp2px(220);
            }
            ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
            layoutParams.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(60);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mContent.setLayoutParams(layoutParams);
            mContent.setText(content);
            mContent.setX(position.x + width - FINGER_WIDTH - x);
            // The text top sits 60 px below the target's bottom, just under the finger's centre.
            mContent.setY(y + h + FINGER_HEIGHT / 2);
            mContent.setTextColor(Color.WHITE);
            mContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mContent.setGravity(Gravity.CENTER);
            final int contentPadding = 20;
            mContent.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
            mContent.setBackground(getContext().getResources().getDrawable(R.drawable.drawable_guide_content_bg));
        }

        // A zero or negative duration leaves the guide up until it is dismissed.
        if (duration > 0) {
            mHandler.postDelayed(this::dismiss, duration);
        }
    }

    public void showReady(PointF position, int width, int height,
                          String content, int textSize, boolean anim) {
        mHandler.removeAll();
        mFinger.setVisibility(VISIBLE);
        mContent.setVisibility(VISIBLE);

        float y = position.y;
        float h = height;
        // For example, y 500 with height 100 places the finger top at 420.
        final float fingerY = y - h * 0.8f;//手指位于目标上方
        ViewGroup.LayoutParams params = mFinger.getLayoutParams();
        params.width = FINGER_WIDTH;
        params.height = FINGER_HEIGHT;
        mFinger.setLayoutParams(params);
        mFinger.setImageResource(R.drawable.ico_werewolf_guide_finger_down);

        // The finger's left edge sits at the target's horizontal centre.
        mFinger.setX(position.x + width / 2f);
        mFinger.setY(fingerY);

        ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContent.setMaxWidth(DensityUtils.dp2px(250));
        mContent.setLayoutParams(layoutParams);
        mContent.setText(content);
        mContent.setX(DensityUtils.dp2px(50));
        // The text sits above the target: its top is 120 px plus 30 dp above the target's top.
        mContent.setY(y - FINGER_HEIGHT - DensityUtils.dp2px(30));
        mContent.setTextColor(Color.WHITE);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        mContent.setGravity(Gravity.CENTER);
        final int contentPadding = 20;
        mContent.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        mContent.setBackground(getContext().getResources().getDrawable(R.drawable.drawable_guide_frame));

        // Any earlier bounce is cancelled even when anim is false, so the finger stays still.
        if (mFingerAnimator != null) {
            mFingerAnimator.cancel();
            mFingerAnimator = null;
        }
        // Bounces the finger 30 px up and back once per second, repeating until dismissed.
        if (anim) {
            mFinger.animate().cancel();
            ObjectAnimator objectAnimator =  ObjectAnimator.ofFloat(mFinger,
                    "translationY", fingerY, fingerY - FINGER_ANIM_Y, fingerY);
            objectAnimator.setDuration(1000L);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mFingerAnimator = objectAnimator;
            objectAnimator.start();
        }
    }
}
