/*
 * Provides a reusable non-cancelable dialog frame for the spy room, with a title, a slot for
 * caller content, an optional row of one or two buttons and an optional countdown. Callers set it
 * up with setButtonType, setDialogContentView, setTitle and setCountDownFinish, then call
 * showDialog with a time in seconds. When the countdown ends, onFinish runs the stored callback
 * and then dismisses unless setDismissWhenFinish(false) was called. dismiss clears the callback
 * and the counting flag, so a dismissed dialog never runs a stale callback.
 */
package cybemex.project.spyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.view.ScreenUtils;

import cybemex.project.WindowUtils;
import cybemex.project.common.dialog.ICountDownDialog;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.CountDownView;
import cybemex.project.common.utils.MessageUtils;

public class SpyRoomBaseDialog extends SafeDialog implements CountDownView.CountDownFinish, ICountDownDialog {
    private static final String TAG = "WereWolfBaseDialog";

    /**
     * Matches no case in setButtonType, so passing it leaves the button container empty.
     */
    public static final int NONE_BUTTON = -1;

    public static final int ONE_BUTTON = 0;

    public static final int TWO_BUTTON = 1;

    private CountDownView mCountDownView;//倒计时 view

    private ViewGroup mContentContainer;//内容

    private ViewGroup mButtonContainer;//按钮容器

    private TextView mTitle;//标题

    private TextView mCountDown;//倒计时

    private boolean mDismissWhenFinish = true;

    private Button mTwoButtonLeft;

    private Button mTwoButtonRight;

    private Button mOneButton;

    private boolean isCounting = false;//正在倒计时

    private final int dialogMaxWidth = ScreenUtils.dp2px(355f);

    private Runnable mCountDownFinish = null;

    private Context mContext;

    public SpyRoomBaseDialog(@NonNull Context context) {
        this(context, R.style.DarkDialog);
    }

    public SpyRoomBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.layout_spy_dialog_room_base);

        mContext = context;
        mTitle = findViewById(R.id.id_werewolf_base_dialog_title);
        mCountDown = findViewById(R.id.id_werewolf_base_dialog_countdown);
        mContentContainer = findViewById(R.id.id_werewolf_base_dialog_content);
        mButtonContainer = findViewById(R.id.id_werewolf_base_dialog_button_container);
        // Back presses and outside touches are both blocked, so the dialog closes only through a
        // button, a countdown or code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The callback is cleared after closing, so a countdown that ends later finds nothing to run.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        isCounting = false;
        mCountDownFinish = null;
    }

    public Button getOneButton() {
        return mOneButton;
    }

    public Button getTwoButtonLeft() {
        return mTwoButtonLeft;
    }

    public Button getTwoButtonRight() {
        return mTwoButtonRight;
    }

    protected boolean isCounting() {
        return isCounting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.configureWindow(getWindow());
    }

    /**
     * The callback runs before dismiss, because dismiss would null it first.
     */
    @Override
    public void onFinish() {
        isCounting = false;
        if (mCountDownFinish != null) {
            mCountDownFinish.run();
        }
        if (mDismissWhenFinish) {
            dismiss();
        }
    }

    /**
     * Cancelling the countdown keeps onFinish from firing after release.
     */
    @Override
    public void release() {
        if (mCountDownView != null) {
            mCountDownView.cancel();
            mCountDownView = null;
        }
    }

    /**
     * 设置按钮类型
     */
    public void setButtonType(int type) {
        // Each call inflates and appends another button row, so call it once and before reading
        // the button getters, which return null until then.
        switch (type) {
            case ONE_BUTTON: {
                mButtonContainer.addView(View.inflate(mContext, R.layout.layout_spy_btn_room_one, null));
                mOneButton = (Button) findViewById(R.id.id_werewolf_dialog_one_button_confirm);
                break;
            }

            case TWO_BUTTON: {
                mButtonContainer.addView(View.inflate(mContext, R.layout.layout_spy_btn_room_two, null));
                mTwoButtonLeft = (Button) findViewById(R.id.id_werewolf_dialog_two_button_cancel);
                mTwoButtonRight = (Button) findViewById(R.id.id_werewolf_dialog_two_button_confirm);
                break;
            }
        }
    }

    /**
     * 设置倒计时结束回调
     */
    public void setCountDownFinish(Runnable runnable) {
        mCountDownFinish = runnable;
    }

    /**
     * 设置 dialog 内容
     */
    public void setDialogContentView(View contentView) {
        mContentContainer.addView(contentView);
    }

    /**
     * 是否结束时消失
     */
    protected void setDismissWhenFinish(boolean dismissWhenFinish) {
        mDismissWhenFinish = dismissWhenFinish;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(int title) {
        mTitle.setText(MessageUtils.getString(title));
    }

    /**
     * 显示 dialog
     */
    @Override
    public void showDialog(int time) {
        // A negative time does nothing, not even show the dialog. With 0, the countdown is hidden
        // and the finish callback runs at once but the dialog stays open. With 10, a ten-second
        // countdown formatted by room_timer_second starts and onFinish runs when it ends.
        if (time >= 0) {
            if (!isShowing()) {
                show();
            }
            if (time != 0) {
                if (mCountDownView != null) {
                    mCountDownView.cancel();
                }
                mCountDown.setVisibility(View.VISIBLE);
                mCountDownView = new CountDownView(mCountDown, time, this);
                mCountDownView.setCountDownRule(R.string.room_timer_second);
                mCountDownView.start();
                isCounting = true;
            } else {
                mCountDown.setVisibility(View.GONE);
                if (mCountDownFinish != null) {
                    mCountDownFinish.run();
                }
            }
        }
    }
}
