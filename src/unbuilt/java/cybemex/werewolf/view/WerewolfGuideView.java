/*
 * Overlay that points a user at an on-screen target by drawing a highlight frame around it, a
 * finger image beside it and, if wanted, a text box. showPosition and showReady both lay out the
 * same three child views from a target point and size, so whichever ran last decides their
 * placement. A timed hide is posted on mHandler and cleared by dismiss. The view registers with
 * EventBus when built and hides itself on every PrepareEvent, so destroy must be called to cancel
 * pending work and unregister.
 */
package cybemex.werewolf.view;

import android.animation.ObjectAnimator;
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

import com.garteria.view.ScreenUtils;
import com.werewolf.R;

import lifecycle.Destroyable;

import event.GameEvents;

import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WerewolfGuideView extends FrameLayout implements Destroyable {


    //手指的动画的Y轴动画幅度
    private static final float FINGER_ANIM_Y = 30;

    //手指的宽高
    private static final int FINGER_WIDTH = 120;
    private static final int FINGER_HEIGHT = 120;
    private ImageView mFinger;
    /**
     * Highlight image stretched over the target area; drawn above the text box and below the
     * finger.
     */
    private ImageView mFrame;
    private TextView mContent;
    /**
     * Holds the delayed dismiss posted by showPosition; dismiss clears it and destroy releases it.
     */
    private SafeHandler mHandler = new SafeHandler();
    private ObjectAnimator mFingerAnimator;
    /**
     * Gates the repeating finger bob in both show methods; it starts false.
     */
    private boolean mAnim = false;

    public WerewolfGuideView(@NonNull Context context) {
        this(context, null);
    }

    public WerewolfGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WerewolfGuideView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Registering here ties the subscription to the view's lifetime, so each instance needs a
        // matching destroy or EventBus keeps a reference to it.
        EventBus.getDefault().register(this);
        mFrame = new ImageView(getContext());
        mFinger = new ImageView(getContext());
        mContent = new TextView(getContext());
        // FrameLayout draws children in the order they are added, so the frame and finger added
        // next paint over the text box where they overlap.
        addView(mContent);//放内容避免被挡住
        addView(mFrame);
        addView(mFinger);
        mFrame.setVisibility(GONE);
        mFinger.setVisibility(GONE);
        mContent.setVisibility(GONE);
    }

    @Override
    public void destroy() {
        // dismiss runs first so the pending timeout is removed while the handler is still usable,
        // and EventBus is unregistered last so no PrepareEvent arrives for a view that has been
        // torn down.
        dismiss();
        removeAllViews();//移除所有的view
        mHandler.release();
        EventBus.getDefault().unregister(this);
    }

    public void dismiss() {
        // Passing null removes every pending callback, including any timed dismiss from
        // showPosition.
        mHandler.removeCallbacksAndMessages(null);
        mFrame.setVisibility(GONE);
        mFinger.setVisibility(GONE);
        mContent.setVisibility(GONE);
        mFinger.animate().cancel();//取消手指的动画
        if (mFingerAnimator != null) {
            mFingerAnimator.cancel();
            mFingerAnimator = null;
        }
    }


    /**
     * Runs on the main thread because it changes view visibility; any PrepareEvent hides the guide
     * whatever is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameEvents.PrepareEvent prepareEvent) {
        dismiss();
    }


    /**
     * @param pos    手指指的位置
     * @param width  指的宽度
     * @param height 宽度的高度
     * @param desc   引导说明
     * @param del    超时时间
     */
    public void showPosition(PointF pos, int width, int height, int total, String desc, int del) {
        dismiss();
        mFrame.setVisibility(VISIBLE);
        mFinger.setVisibility(VISIBLE);
        mContent.setVisibility(VISIBLE);
        //得到按钮的中心
        float fingerY = pos.y + height - FINGER_HEIGHT / 2f;
        // The layout params exist because init added the finger to this FrameLayout. With pos
        // (100,500) and a 200x80 target, fingerY is 500+80-60=520, so the finger's vertical centre
        // sits on the target's bottom edge at 580, and X 180 puts its right edge on the target's
        // right edge at 300.
        ViewGroup.LayoutParams parameter = mFinger.getLayoutParams();
        parameter.width = FINGER_WIDTH;
        parameter.height = FINGER_HEIGHT;
        mFinger.setLayoutParams(parameter);
        mFinger.setImageResource(R.drawable.ico_werewolf_guide_finger_up);
        mFinger.setX(pos.x + width - FINGER_WIDTH);//指到按钮的右侧
        mFinger.setY(fingerY);//指单独设置位置，因为，后面有动画，还能使用
        // The frame matches the target's width and is 20 px taller, starting 10 px above it: for
        // the example above it covers y 490 to 590.
        ViewGroup.LayoutParams mframeParmas = mFrame.getLayoutParams();
        mframeParmas.width = width;
        mframeParmas.height = height + 20;
        mFrame.setLayoutParams(mframeParmas);
        mFrame.setImageResource(R.drawable.drawable_guide_frame);
        mFrame.setX(pos.x);//不居中
        mFrame.setY(pos.y - 10);//不居中
        //显示内容
        if (!TextUtils.isEmpty(desc)) {
            // With more than six in total the text box is shifted 220 dp left. When desc is empty,
            // the text box stays visible with whatever text, size and position it last had.
            int offset = total > 6 ? ScreenUtils.dpToPx(220) : 0;
            ViewGroup.LayoutParams mContentParmas = mContent.getLayoutParams();
            // The box width is the screen width less 60 dp. Its top sits 60 px below the target's
            // bottom, at 640 in the example.
            mContentParmas.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60);
            mContentParmas.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mContent.setLayoutParams(mContentParmas);
            mContent.setText(desc);
            mContent.setX(pos.x + width - FINGER_WIDTH - offset);
            mContent.setY(pos.y + height + 60);
            mContent.setTextColor(Color.WHITE);
            mContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            mContent.setGravity(Gravity.CENTER);
            mContent.setPadding(20, 20, 20, 20);
            mContent.setBackground(getContext().getResources().getDrawable(R.drawable.drawable_guide_content_bg));
        }
        //超时消除
        if (del > 0) {
            // del is in milliseconds; zero or less leaves the guide up until dismiss, a
            // PrepareEvent or destroy. Earlier timeouts were removed above, so none hides this guide.
            mHandler.postDelaySafely(this::dismiss, del);
        }
        //启动动画
        if (mAnim) {
            mFinger.animate().cancel();
            // Moves translationY from fingerY up 30 px and back once a second, repeating until
            // dismissed.
            ObjectAnimator anim = ObjectAnimator.ofFloat(mFinger, "translationY", fingerY, fingerY - FINGER_ANIM_Y, fingerY);
            anim.setDuration(1000);
            anim.setRepeatCount(-1);
            mFingerAnimator = anim;
            anim.start();
        }
    }

    /**
     * Unlike showPosition, this uses a downward finger and a fixed message, and posts no timeout.
     * For a 100x100 target at (300,800), the finger sits at (400,700), just past the target's
     * right edge. The frame is 130x130 at (285,785), which leaves a 15 px margin on every side,
     * and the text box top is 120 px plus 20 dp above the target.
     */
    public void showReady(PointF rectImagePoint, int width, int height) {
        dismiss();
        mFrame.setVisibility(VISIBLE);
        mFinger.setVisibility(VISIBLE);
        mContent.setVisibility(VISIBLE);
        //得到按钮的中心
        float fingerY = rectImagePoint.y - height;
        ViewGroup.LayoutParams parameter = mFinger.getLayoutParams();
        parameter.width = FINGER_WIDTH;
        parameter.height = FINGER_HEIGHT;
        mFinger.setLayoutParams(parameter);
        mFinger.setImageResource(R.drawable.ico_werewolf_guide_finger_down);
        mFinger.setX(rectImagePoint.x + width);//指到按钮的边缘
        mFinger.setY(fingerY);//指单独设置位置，因为，后面有动画，还能使用
        ViewGroup.LayoutParams mframeParmas = mFrame.getLayoutParams();
        mframeParmas.width = width + 30;
        mframeParmas.height = height + 30;
        mFrame.setLayoutParams(mframeParmas);
        mFrame.setImageResource(R.drawable.drawable_guide_frame);
        mFrame.setX(rectImagePoint.x - 15);//不居中
        mFrame.setY(rectImagePoint.y - 15);//不居中
        ViewGroup.LayoutParams mContentParmas = mContent.getLayoutParams();
        mContentParmas.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentParmas.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContent.setLayoutParams(mContentParmas);
        mContent.setText(MessageUtils.getString(R.string.werewolf_wait_ready));
        mContent.setX(rectImagePoint.x);
        mContent.setY(rectImagePoint.y - FINGER_HEIGHT - ScreenUtils.dpToPx(20));
        mContent.setTextColor(Color.WHITE);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        mContent.setGravity(Gravity.CENTER);
        mContent.setPadding(20, 20, 20, 20);
        mContent.setBackground(getContext().getResources().getDrawable(R.drawable.drawable_guide_content_bg));
        //启动动画,为了不扰人，关闭动画
        if (mAnim) {
            mFinger.animate().cancel();
            ObjectAnimator anim = ObjectAnimator.ofFloat(mFinger, "translationY", fingerY, fingerY - FINGER_ANIM_Y, fingerY);
            anim.setDuration(1000);
            anim.setRepeatCount(-1);
            mFingerAnimator = anim;
            anim.start();
        }
    }
}
