/*
 * Provides the floating window view that the app adds through WindowManager, in one of three
 * layouts chosen by constructor. The default layout shows the user's avatar with a wave animation.
 * The championship layout counts elapsed time up, and the bounty layout counts remaining time
 * down. Both timers are Runnables that redraw four digit images and re-post themselves every
 * second through mSafeHandler. onTouchEvent drags the window by rewriting the mWmParams supplied
 * through setParams and reports to the listener from setOnActionListener, so both must be set
 * before touches arrive. On release it either closes the window near the bottom edge or posts
 * RestoreEvent for a quick tap, and destroy stops the animation, handler and bus subscription.
 */
package cybemex.project.common.floatwindow.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.ImageLoader;
import com.garteria.view.AppStateListener;
import com.garteria.view.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import lifecycle.Destroyable;

import cybemex.project.AppState;
import cybemex.project.MainApplication;
import cybemex.project.WindowUtils;
import cybemex.project.common.engine.manager.FmCompanyManager;
import cybemex.project.common.event.SmallWindowEvent;
import cybemex.project.common.floatwindow.VoiceInviteFriendManager;
import cybemex.project.common.floatwindow.event.RestoreEvent;
import cybemex.project.common.model.action.ServerActionSystemNotify;
import cybemex.project.common.union.UnifiedBridgeHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.hig.bounty.activity.BountyGoActivity;
import cybemex.project.hig.bounty.window.BountyWindowCommanderInnerManager;
import cybemex.project.hig.sud.context.SudContext;

import u8.RaltaFenContext;
import u8.RoomContextHolder;

public class FloatWindowView extends FrameLayout implements Destroyable {

    private static final String TAG = "FloatWindowView";
    /**
     * Pixel distance the finger must move from the down point, on both axes, before a move drags
     * the window.
     */
    private final int TouchSlop = 4;
    /**
     * True only in the bounty layout, where a release in the bottom close zone is consumed without
     * closing anything.
     */
    private boolean isClose = false;

    private View child;
    private ImageView mWaveView;
    private String floatUserHead = "";
    private CircleImageView userHead;
    private float mTouchStartX;
    private float mTouchStartY;
    private OnActionListener mOnActionListener;
    private Context mContext;
    private WindowManager.LayoutParams mWmParams;
    private final WindowManager mWindowManager;
    private float mTouchDownRawY;
    private float mTouchUpRawY;
    private long startTime;
    private long endTime;
    /**
     * Longest press in milliseconds that still counts as a tap; a down at 1000 and an up at 1150
     * gives 150, which is a tap.
     */
    private static float TimeSlop = 200;
    private boolean isclick;


    public FloatWindowView(@NonNull Context context) {
        this(context, null);
    }

    public FloatWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Championship layout. When isChampionship is false, nothing is inflated and mContext stays
     * unset. The SudContext is read once here, and every handler below keeps using that same
     * instance.
     */
    public FloatWindowView(@NonNull Context context, boolean isChampionship) {
        super(context, null, 0);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (isChampionship) {
            this.mContext = context;
            child = View.inflate(context, R.layout.layout_float_window_championship, this).findViewById(R.id.float_window_user_container);
            View close_view = child.findViewById(R.id.wave_view);
            TextView roomNumber = child.findViewById(R.id.room_number);
            TextView roomNumberNumber = child.findViewById(R.id.room_number_number);
            roomNumberNumber.setVisibility(GONE);
            View inviteView = child.findViewById(R.id.invite_view);
            SudContext currentSudContext = RoomContextHolder.RoomManager.getSudContext();
            close_view.setOnClickListener(v -> {
                if (currentSudContext != null) {
                    // Teardown runs as a posted task on mSafeHandler, the same handler that drives
                    // the count-up timer.
                    mSafeHandler.post(() -> {
                        currentSudContext.setSmallWindow(false);
                        currentSudContext.release();
                        UnifiedBridgeHelper.sendChampionshipStatusStatusRN(0);
                        UnifiedBridgeHelper.SendLeaveAudioRoomAction();
                        RxToolKit.post(new SmallWindowEvent.NotifyDesTorySW());
                    });
                }
            });
            if (currentSudContext != null) {
                roomNumberNumber.setText(currentSudContext.getRoomId());
                currentSudContext.observe(currentSudContext.getTimeoutCount(), time -> {
                    // The label is the prefix string, then the observed count, then "/8", so a
                    // count of 3 ends in "3/8".
                    roomNumber.setText(MessageUtils.getString(R.string.str_tournamet_detail_race_timeout_number) + time + "/8");
                });
                inviteView.setOnClickListener(v -> {
                    VoiceInviteFriendManager.INSTANCE.setServerHasStart(mContext, currentSudContext.isServerStarted());
                    VoiceInviteFriendManager.Show();
                });
            }
            startChampionshipTime(child);
        }
    }

    /**
     * Bounty layout. left_time is in milliseconds and is cut to whole seconds, so 125500 becomes
     * 125. Because the countdown decrements before drawing, its first frame shows 124, drawn as
     * 02:04. With null mData nothing is inflated.
     */
    public FloatWindowView(@NonNull Context context, ServerActionSystemNotify mData, int startTime) {
        super(context, null, 0);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (mData != null) {
            isClose = true;
            this.time = (int) mData.data.left_time / 1000;
            this.mContext = context;
            child = View.inflate(context, R.layout.layout_float_window_bounty, this).findViewById(R.id.float_window_user_container);
            TextView add_number = child.findViewById(R.id.room_add_number);
            add_number.setText(MessageUtils.getString(R.string.str_bounty_number_of_participants, mData.data.user_count));
            View close_view = child.findViewById(R.id.wave_view);
            // Tapping opens the bounty activity for that room and tears down the window through
            // the bounty manager.
            close_view.setOnClickListener(v -> {
                BountyGoActivity.launcher.start(context, mData.data.room_id);
                BountyWindowCommanderInnerManager.INSTANCE.Destroy();
            });
            livTime0 = child.findViewById(R.id.liv_time_0);
            livTime1 = child.findViewById(R.id.liv_time_1);
            livTime3 = child.findViewById(R.id.liv_time_3);
            livTime4 = child.findViewById(R.id.liv_time_4);
            mSafeHandler.postSafely(mCountDownRunnable);
        }
    }

    /**
     * Default layout, also reached by the one- and two-argument constructors. It subscribes to
     * avatar changes and starts the wave animation at once.
     */
    public FloatWindowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        child = View.inflate(context, R.layout.layout_float_window, this).findViewById(R.id.float_window_user_container);
        child.setBackgroundResource(R.mipmap.float_view_border);
        userHead = child.findViewById(R.id.float_window_user_head);
        mWaveView = child.findViewById(R.id.wave_view);


        initListener();

        startWave();

    }


    /**
     * Digit slots: 0 and 1 hold the minute tens and units, 3 and 4 hold the second tens and units.
     * Only the championship and bounty paths set them.
     */
    private ImageView livTime0;
    private ImageView livTime1;
    private ImageView livTime3;
    private ImageView livTime4;
    /**
     * Seconds shown by whichever timer runs: elapsed time for championship, remaining time for
     * bounty.
     */
    int time = 0;

    /**
     * Maps one digit, 0 to 9, to its bounty-style image, and any other value falls back to the
     * zero image. Callers pass only /10 and %10 of values up to 99, so they stay in range.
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

    /**
     * Same digit-to-image mapping as getBountyDTime, using the timing-style images.
     */
    private int getDTime(int time) {
        if (time == 0) {
            return R.drawable.ic_match_timing_0;
        } else if (time == 1) {
            return R.drawable.ic_match_timing_1;
        } else if (time == 2) {
            return R.drawable.ic_match_timing_2;
        } else if (time == 3) {
            return R.drawable.ic_match_timing_3;
        } else if (time == 4) {
            return R.drawable.ic_match_timing_4;
        } else if (time == 5) {
            return R.drawable.ic_match_timing_5;
        } else if (time == 6) {
            return R.drawable.ic_match_timing_6;
        } else if (time == 7) {
            return R.drawable.ic_match_timing_7;
        } else if (time == 8) {
            return R.drawable.ic_match_timing_8;
        } else if (time == 9) {
            return R.drawable.ic_match_timing_9;
        }
        return R.drawable.ic_match_timing_0;
    }

    /**
     * Avatar changes arrive on the event bus. Loading is posted to userHead's queue so the view is
     * touched from its own thread. destroy undoes this registration.
     */
    private void initListener() {
        RxToolKit.build(this, SmallWindowEvent.NotifySWChangeHead.class).action(notifySWChangeHead -> {
            if (userHead != null) {
                userHead.post(() -> {
                    changeUserHead(notifySWChangeHead.headImgUrl);
                });
            }
        }).register();
    }

    /**
     * Shared by both timers and the championship close action; destroy releases it.
     */
    SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Count-up timer: it draws the current value and then increments, so the first frame is 00:00.
     * For example, time 754 gives minute 12 and second 34, drawn as digits 1, 2, 3, 4. If any slot
     * is missing it returns without rescheduling, which ends the loop.
     */
    Runnable mCountUpRunnable = new Runnable() {
        @Override
        public void run() {
            if (livTime0 == null || livTime1 == null || livTime3 == null || livTime4 == null) {
                return;
            }
            int timeSecond = time % 60;
            int timeMinute = time / 60;
            // Clamping keeps the minute slots at two digits while seconds keep cycling, so time
            // 6000 (100 minutes) draws as 99:00.
            if (timeMinute > 99) {//分钟最多显示 99
                timeMinute = 99;
            }
            // Below ten minutes the tens slot gets the zero image, the same result as
            // getDTime(timeMinute / 10); 7 minutes draws as 0, 7.
            if (timeMinute < 10) {
                livTime0.setImageResource(R.drawable.ic_match_timing_0);
                livTime1.setImageResource(getDTime(timeMinute));
            } else {
                livTime0.setImageResource(getDTime(timeMinute / 10));
                livTime1.setImageResource(getDTime(timeMinute % 10));
            }
            if (timeSecond < 10) {
                livTime3.setImageResource(R.drawable.ic_match_timing_0);
                livTime4.setImageResource(getDTime(timeSecond));
            } else {
                livTime3.setImageResource(getDTime(timeSecond / 10));
                livTime4.setImageResource(getDTime(timeSecond % 10));
            }
            time = time + 1;
            mSafeHandler.postDelaySafely(mCountUpRunnable, 1000);
        }
    };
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
            int timeSecond = time % 60;
            int timeMinute = time / 60;
            if (timeMinute > 99) {//分钟最多显示 99
                timeMinute = 99;
            }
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
            mSafeHandler.postDelaySafely(mCountDownRunnable, 1000);
        }
    };

    /**
     * Binds the four digit slots in the championship layout, then starts the count-up at once
     * through the handler.
     */
    private void startChampionshipTime(View child) {
        livTime0 = child.findViewById(R.id.liv_time_0);
        livTime1 = child.findViewById(R.id.liv_time_1);
        livTime3 = child.findViewById(R.id.liv_time_3);
        livTime4 = child.findViewById(R.id.liv_time_4);
        mSafeHandler.postSafely(mCountUpRunnable);
    }

    public WindowManager.LayoutParams getWmParams() {
        return mWmParams;
    }

    /**
     * Must be called before the first drag, because the move branch writes x and y into these
     * params and passes them to updateViewLayout.
     */
    public void setParams(WindowManager.LayoutParams wmParams) {
        this.mWmParams = wmParams;
    }

    /**
     * The wave image's drawable is cast to AnimationDrawable; a null drawable or a missing view is
     * skipped.
     */
    public void startWave() {
        if (mWaveView != null) {
            AnimationDrawable drawable = (AnimationDrawable) mWaveView.getDrawable();
            if (drawable != null) {
                drawable.start();
            }
        }
    }

    public void stopWave() {
        if (mWaveView != null) {
            AnimationDrawable drawable = (AnimationDrawable) mWaveView.getDrawable();
            if (drawable != null) {
                drawable.stop();
            }
        }
    }

    /**
     * Loads the URL into the avatar using the application context, with the default head as
     * fallback, and stores the URL for getFloatUserHead. After destroy sets floatUserHead to null,
     * it is no longer updated here.
     */
    public void changeUserHead(String userHead) {
        ImageLoader.loadImage(MainApplication.getInstance().getApplicationContext(), userHead, this.userHead, WindowUtils.getDefaultHead());
        if (floatUserHead != null) {
            floatUserHead = userHead;
        }
    }

    @Override
    public void destroy() {
        //停止播放
        stopWave();
        mSafeHandler.release();
        RxToolKit.release(this);
        floatUserHead = null;
        if (mContext != null) {
            mContext = null;
        }
    }

    public String getFloatUserHead() {
        return floatUserHead;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // isclick is recomputed on every event and is only true within the up branch that set it.
        isclick = false;
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownRawY = event.getRawY();
                startTime = System.currentTimeMillis();
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                float curTouchX = event.getX();
                float curTouchY = event.getY();
                // Both axes must pass the slop, so a purely horizontal or vertical slide does not
                // drag. The window origin is the raw screen point minus the touch offset inside
                // the view, which keeps the grabbed spot under the finger: raw X 500 with offset
                // 30 gives x 470.
                if (Math.abs(mTouchStartX - curTouchX) > TouchSlop && Math.abs(mTouchStartY - curTouchY) > TouchSlop) {
                    mWmParams.x = (int) (rawX - mTouchStartX);
                    mWmParams.y = (int) (rawY - mTouchStartY);

                    mWindowManager.updateViewLayout(this, mWmParams);
                    mOnActionListener.actionMove();
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:

                mTouchUpRawY = event.getRawY();
                endTime = System.currentTimeMillis();
                // A press held longer than TimeSlop is treated as a drag or long press, not a tap.
                if ((endTime - startTime) > TimeSlop) {
                    isclick = false;
                } else {
                    isclick = true;
                }
                // Despite its name, this is the view's bottom edge on screen: the raw Y minus the
                // local Y gives the top, and the height is added to it.
                float top = (event.getRawY() - event.getY()) + getHeight();
                Activity activity = (Activity) mContext;
                // In full-screen mode the real height, including system bars, is used so the close
                // zone sits at the true bottom.
                int screenHeight = AppStateListener.isFullScreen(mContext) ? ScreenUtils.getRealScreenHeight() : ScreenUtils.getScreenHeight();
                int dp60 = ScreenUtils.dip2px(60F);
                // Releasing within 60dp of the screen bottom enters the close zone. With a height
                // of 2000 and a bottom edge at 1950, the gap of 50 is compared to 60dp in pixels.
                // Checks run in order: bounty, closable window, FM room, locked. Any case that
                // matches returns before the listener is told. If none matches, the code falls
                // through to a normal release.
                if (screenHeight - top < dp60) {
                    if (isClose) {
                        return true;
                    } else if (AppState.INSTANCE.canCloseSmallWindow()) {
                        RxToolKit.post(new SmallWindowEvent.NotifyDesTorySW());
                        return true;
                    } else if (AppState.INSTANCE.isInRaltaFen()) {
                        RaltaFenContext raltaFenContext = RoomContextHolder.RoomManager.getRaltaFenContext();
                        if (raltaFenContext != null) {
                            FmCompanyManager manager = raltaFenContext.getFmCompanyManager();
                            if (manager != null) {
                                manager.exitRoom(null);
                            }
                            // Releasing the room context and announcing window destruction are
                            // posted to this view's queue, so they run after exitRoom has
                            // returned.
                            post(() -> {
                                raltaFenContext.setSmallWindow(false);
                                raltaFenContext.release();
                                RxToolKit.post(new SmallWindowEvent.NotifyDesTorySW());
                            });
                        }
                        return true;
                    } else if (AppState.INSTANCE.isLocked()) {

                        return true;
                    }
                }
                // Reached for every release not consumed by the close zone, so setOnActionListener
                // must already have been called.
                mOnActionListener.actionUp();
                // A tap also needs less than 5 px of vertical travel between down and up. Only
                // then is the full screen restored through RestoreEvent.
                if (isclick && Math.abs(mTouchDownRawY - mTouchUpRawY) < 5) {
                    RxToolKit.post(new RestoreEvent());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mOnActionListener.actionCancel();
                break;
        }
        return true;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.mOnActionListener = onActionListener;
    }

    /**
     * Drag callbacks: actionMove fires for each move past the slop, actionUp on a normal release,
     * and actionCancel when the gesture is cancelled.
     */
    public interface OnActionListener {

        public void actionCancel();

        public void actionUp();

        public void actionMove();
    }

}
