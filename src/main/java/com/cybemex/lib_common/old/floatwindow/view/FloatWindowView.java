/*
 * A draggable floating view that is positioned through WindowManager and built in one of two
 * layouts. The context-only constructors inflate a user layout with a round head image and a
 * looping wave animation. That head image follows setFloatUser and every Messages.TextMessage
 * received through RxToolKit. The constructor taking a ServerActionSystemNotify inflates a bounty
 * layout instead, and mSafeHandler runs a per-second countdown in it that draws minutes and
 * seconds with digit images. onTouchEvent moves the window by rewriting the layout params given to
 * setParams, reports to an OnActionListener, and registers a RestoreEvent on a short tap.
 */
package com.cybemex.lib_common.old.floatwindow.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lifecycle.Destroyable;
import app.config2.WindowUtils;
import app.event.Messages;
import app.toolkit.RxToolKit;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.floatwindow.event.RestoreEvent;
import com.cybemex.lib_common.old.floatwindow.model.FloatUser;

import cybemex.project.common.model.action.ServerActionSystemNotify;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.hig.bounty.activity.BountyGoActivity;
import cybemex.project.hig.bounty.window.BountyWindowCommanderInnerManager;
import de.hdodenhof.circleimageview.CircleImageView;

public class FloatWindowView extends FrameLayout implements Destroyable {
    private static final String TAG = "FloatWindowView";
    /**
     * The longest press, in milliseconds, that still counts as a tap. It is compared against
     * endTime minus startTime.
     */
    private static final float TimeSlop = 200.0f;

    private final int TouchSlop = 0;

    private final WindowManager mWindowManager;

    /**
     * Wall-clock times of the last ACTION_DOWN and ACTION_UP, used only to decide whether the
     * gesture was a tap.
     */
    private long startTime;
    private long endTime;

    private OnActionListener mOnActionListener;

    /**
     * Where the finger landed inside this view at ACTION_DOWN, in view-relative coordinates. Drags
     * subtract it from screen coordinates so the grab point stays under the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Cleared at the start of every touch event and set only on ACTION_UP, so it never carries
     * over between events.
     */
    private boolean isclick;

    private Context mContext;

    private FloatUser floatUser;
    private final CircleImageView userHead;
    private final ImageView mWaveView;
    /**
     * The container inside the inflated layout. Its background switches between the normal and
     * pressed border during touches.
     */
    private final View child;

    /**
     * Set through setParams and changed in place while dragging. getWmParams hands back this same
     * object, so callers see the current x and y. It must be set before the first drag.
     */
    private WindowManager.LayoutParams mWmParams;

    private void initListener() {
        // Each TextMessage's text is treated as a head image address and posted to the head view's
        // queue, so the image loads on the UI thread. The subscription is bound to this view.
        RxToolKit.createFromObject(this, Messages.TextMessage.class).action(message -> {
            if (userHead != null) {
                userHead.post(() -> changeUserHead(message.text));
            }
        }).build();
    }

    public void changeUserHead(String head) {
        // The configured default head image is the fallback. floatUser.userHead is also updated so
        // that getFloatUser reports the image currently shown.
        ImageUtils.loadThumbnailWithFallback(getContext(), head, userHead, WindowUtils.getDefaultHeadId());
        if (floatUser != null) {
            floatUser.userHead = head;
        }
    }

    public FloatWindowView(@NonNull Context context) {
        this(context, null);
    }

    public FloatWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Passing this as the root attaches the layout to this view. The user container is then
        // looked up inside it.
        child = View.inflate(context, R.layout.layout_float_window, this).findViewById(R.id.float_window_user_container);
        child.setBackgroundResource(R.mipmap.float_view_border);

        userHead = (CircleImageView) child.findViewById(R.id.float_window_user_head);
        mWaveView = (ImageView) child.findViewById(R.id.wave_view);
        initListener();
        // The wave animation starts as soon as the view is built. destroy stops it.
        startWave();
    }

    /**
     * Bounty layout. left_time is in milliseconds and is cut to whole seconds, so 125500 becomes
     * 125. Because the countdown decrements before drawing, its first frame shows 124, drawn as
     * 02:04. With null mData nothing is inflated.
     */
    public FloatWindowView(@NonNull Context context, ServerActionSystemNotify mData, int startTime) {
        super(context, null, 0);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // This layout has no head or wave view, so startWave and stopWave return early for it.
        userHead = null;
        mWaveView = null;
        View bountyChild = null;
        if (mData != null) {
            this.time = (int) mData.data.left_time / 1000;
            this.mContext = context;
            bountyChild = View.inflate(context, R.layout.layout_float_window_bounty, this).findViewById(R.id.float_window_user_container);
            TextView add_number = bountyChild.findViewById(R.id.room_add_number);
            add_number.setText(MessageUtils.getString(R.string.str_bounty_number_of_participants, mData.data.user_count));
            View close_view = bountyChild.findViewById(R.id.wave_view);
            // Tapping opens the bounty activity for that room and tears down the window through
            // the bounty manager.
            close_view.setOnClickListener(v -> {
                BountyGoActivity.launcher.start(context, mData);
                BountyWindowCommanderInnerManager.INSTANCE.Destroy();
            });
            livTime0 = bountyChild.findViewById(R.id.liv_time_0);
            livTime1 = bountyChild.findViewById(R.id.liv_time_1);
            livTime3 = bountyChild.findViewById(R.id.liv_time_3);
            livTime4 = bountyChild.findViewById(R.id.liv_time_4);
            // The first tick runs right away rather than after a second. Each tick then schedules
            // the next one itself.
            mSafeHandler.postSafely(mCountDownRunnable);
        }
        child = bountyChild;
    }

    /**
     * Digit slots of the bounty countdown: 0 and 1 hold the minute tens and units, 3 and 4 the
     * second tens and units.
     */
    private ImageView livTime0;
    private ImageView livTime1;
    private ImageView livTime3;
    private ImageView livTime4;
    /** Seconds left on the bounty countdown. */
    int time = 0;

    /**
     * Maps one digit from 0 to 9 to its image. Any other value, including a negative one, gets the
     * zero image. The countdown only passes single digits, because minutes are capped at 99 before
     * they are split.
     */
    private int getBountyDTime(int time) {
        if (time == 0) {
            return R.drawable.ic_match_bounty_0;
        } else if (time == 1) {
            return R.drawable.ic_match_bounty_1;
        } else if (time == 2) {
            return R.drawable.ic_match_bounty_2;
        } else if (time == 3) {
            return R.drawable.ic_match_bounty_3;
        } else if (time == 4) {
            return R.drawable.ic_match_bounty_4;
        } else if (time == 5) {
            return R.drawable.ic_match_bounty_5;
        } else if (time == 6) {
            return R.drawable.ic_match_bounty_6;
        } else if (time == 7) {
            return R.drawable.ic_match_bounty_7;
        } else if (time == 8) {
            return R.drawable.ic_match_bounty_8;
        } else if (time == 9) {
            return R.drawable.ic_match_bounty_9;
        }
        return R.drawable.ic_match_bounty_0;
    }

    SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Countdown timer: it decrements first, and once the value drops below zero it destroys the
     * window through the bounty manager without drawing or rescheduling. So 00:00 stays on screen
     * for one second before teardown.
     */
    Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            time = time - 1;
            if (time < 0) {
                BountyWindowCommanderInnerManager.INSTANCE.Destroy();
                return;
            }
            // Example: 754 seconds gives 12 minutes and 34 seconds, shown as 12:34. 6500 seconds
            // gives 108 minutes, capped to 99, with 20 seconds, shown as 99:20.
            int timeSecond = time % 60;
            int timeMinute = time / 60;
            if (timeMinute > 99) {//分钟最多显示 99
                timeMinute = 99;
            }
            // Below ten minutes, the tens slot is set straight to the zero image.
            if (timeMinute < 10) {
                livTime0.setImageResource(R.drawable.ic_match_bounty_0);
                livTime1.setImageResource(getBountyDTime(timeMinute));
            } else {
                livTime0.setImageResource(getBountyDTime(timeMinute / 10));
                livTime1.setImageResource(getBountyDTime(timeMinute % 10));
            }
            if (timeSecond < 10) {
                livTime3.setImageResource(R.drawable.ic_match_bounty_0);
                livTime4.setImageResource(getBountyDTime(timeSecond));
            } else {
                livTime3.setImageResource(getBountyDTime(timeSecond / 10));
                livTime4.setImageResource(getBountyDTime(timeSecond % 10));
            }
            // Posted again only while time is zero or more. The tick that takes it negative tears
            // the window down instead.
            mSafeHandler.postDelaySafely(mCountDownRunnable, 1000);
        }
    };

    @Override
    public void destroy() {
        // Stops the wave animation and releases the countdown handler. RxToolKit.publish is then
        // called with this view, and the user and context references are dropped.
        stopWave();
        mSafeHandler.release();
        RxToolKit.publish(this);
        Log.i(TAG, "destroy: ");
        this.floatUser = null;
        if (mContext != null) {
            mContext = null;
        }
    }

    public FloatUser getFloatUser() {
        return floatUser;
    }

    public WindowManager.LayoutParams getWmParams() {
        return mWmParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isclick = false;
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The pressed border shows from ACTION_DOWN until ACTION_UP or ACTION_CANCEL puts
                // the normal one back.
                child.setBackgroundResource(R.mipmap.float_view_border_press);
                startTime = System.currentTimeMillis();
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float rawX = event.getX();
                float rawY = event.getY();

                // The window moves only when the finger has shifted on both axes since the press.
                // A purely horizontal or purely vertical move falls through and moves nothing.
                if (Math.abs(mTouchStartX - rawX) > 0 && Math.abs(mTouchStartY - rawY) > 0) {
                    // Example: raw screen x 500 with a press at view x 30 places the window at x
                    // 470. The point that was grabbed stays under the finger.
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    if (null != mOnActionListener) {
                        mOnActionListener.actionMove();
                    }
                    // Returns early after a drag step, so the tap check below is skipped.
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                child.setBackgroundResource(R.mipmap.float_view_border);
                if (null != mOnActionListener) {
                    mOnActionListener.actionCancel();
                }
                break;

            case MotionEvent.ACTION_UP:

                child.setBackgroundResource(R.mipmap.float_view_border);
                // Example: a press held for 150 ms counts as a tap, while one held for 250 ms does
                // not.
                endTime = System.currentTimeMillis();
                // a short press counts as a click
                isclick = (endTime - startTime) <= TimeSlop;
                if (null != mOnActionListener) {
                    mOnActionListener.actionUp();
                }
                break;
            default:
                break;
        }
        // Only an ACTION_UP within TimeSlop gets here with isclick true. The event registered has
        // needHandOver false.
        if (isclick) {
            RxToolKit.register(new RestoreEvent());
        }
        // Every other path returns true, which consumes the event so the rest of the gesture keeps
        // coming to this view.
        return true;
    }


    public void setFloatUser(FloatUser floatUser) {
        // floatUser must be non-null, because its userHead is read right away to load the image.
        this.floatUser = floatUser;
        changeUserHead(floatUser.userHead);
    }

    public void setOnActionListener(OnActionListener mOnActionListener) {
        this.mOnActionListener = mOnActionListener;
    }

    public void setParams(WindowManager.LayoutParams mWmParams) {
        this.mWmParams = mWmParams;
    }

    public void startWave() {
        if (mWaveView == null) {
            return;
        }
        // The wave view's drawable is expected to be an AnimationDrawable. If the view has no
        // drawable, nothing starts.
        AnimationDrawable animationDrawable = (AnimationDrawable) mWaveView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    public void stopWave() {
        if (mWaveView == null) {
            return;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) mWaveView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }


    /**
     * Called from onTouchEvent. actionMove fires after each window reposition, actionUp on release
     * and actionCancel on cancel; nothing is reported on press.
     */
    public interface OnActionListener {
        public void actionMove();

        public void actionUp();

        public void actionCancel();
    }

}
