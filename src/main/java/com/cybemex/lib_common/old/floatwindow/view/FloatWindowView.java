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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback2.Destroyable2;
import app.config2.WindowUtils;
import app.event.Messages;
import app.toolkit.RxToolKit;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.floatwindow.event.RestoreEvent;
import com.cybemex.lib_common.old.floatwindow.model.FloatUser;

import de.hdodenhof.circleimageview.CircleImageView;

public class FloatWindowView extends FrameLayout implements Destroyable2 {
    private static final String TAG = "FloatWindowView";
    private static final float TimeSlop = 200.0f;

    private final int TouchSlop = 0;

    private final WindowManager mWindowManager;

    private long startTime;
    private long endTime;

    private OnActionListener mOnActionListener;

    private float mTouchStartX;
    private float mTouchStartY;
    private boolean isclick;

    private Context mContext;

    private FloatUser floatUser;
    private final CircleImageView userHead;
    private final ImageView mWaveView;
    private final View child;

    private WindowManager.LayoutParams mWmParams;

    private void initListener() {
        RxToolKit.createFromObject(this, Messages.TextMessage.class).action(message -> {
            if (userHead != null) {
                // post runs the update on the view's UI thread, whatever thread delivers the
                // message.
                userHead.post(() -> changeUserHead(message.text));
            }
        }).build();
    }

    /**
     * Also keeps the stored model in step, so getFloatUser returns the latest head; with no user
     * set, only the image changes.
     */
    public void changeUserHead(String head) {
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
        child = View.inflate(context, R.layout.layout_float_window, this).findViewById(R.id.float_window_user_container);
        child.setBackgroundResource(R.mipmap.float_view_border);

        userHead = (CircleImageView) child.findViewById(R.id.float_window_user_head);
        mWaveView = (ImageView) child.findViewById(R.id.wave_view);
        initListener();
        startWave();
    }

    @Override
    public void destroy() {
        stopWave();
        // Uses the same owner object that initListener passed to createFromObject.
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
        // Reset on every event, so only a short ACTION_UP can raise the restore event below.
        isclick = false;
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                child.setBackgroundResource(R.mipmap.float_view_border_press);
                startTime = System.currentTimeMillis();
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float rawX = event.getX();
                float rawY = event.getY();

                // The window only follows the finger when both axes changed, so a purely
                // horizontal or vertical drag leaves it where it is.
                if (Math.abs(mTouchStartX - rawX) > 0 && Math.abs(mTouchStartY - rawY) > 0) {
                    // Raw screen position minus the touch offset inside the view keeps the grabbed
                    // point under the finger, e.g. raw x 500 with a touch at 40 gives x 460.
                    // setParams must have been called before the first drag.
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    if (null != mOnActionListener) {
                        mOnActionListener.actionMove();
                    }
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
        if (isclick) {
            // A click raises a RestoreEvent with needHandOver false.
            RxToolKit.register(new RestoreEvent());
        }
        return true;
    }


    /**
     * floatUser must not be null, because its head is read straight away.
     */
    public void setFloatUser(FloatUser floatUser) {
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
        // wave_view's drawable must be an AnimationDrawable or null, or the cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) mWaveView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    public void stopWave() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mWaveView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }


    public interface OnActionListener {
        public void actionMove();

        public void actionUp();

        public void actionCancel();
    }

}
