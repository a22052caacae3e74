/*
 * Shows a non-cancelable system message dialog with one or two buttons and an optional countdown
 * that dismisses it when the count ends. Callers set the message and the button layout with the
 * chained setters, take the button from the getter that matches that layout, and then call
 * showDialog; release stops the countdown task.
 */
package cybemex.project.raltafen.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;

import app.support2.WerewolfKt;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.CountDownTaskManager;
import cybemex.project.common.utils.MessageUtils;

public class FMSystemMsgDialog extends SafeDialog {

    /**
     * Only this value selects the single-button layout; any other int passed to setButtonType
     * shows both buttons.
     */
    public static final int ONE_BUTTON_TYPE = 1;
    private final TextView mMsg;
    private final TextView mCountDown;
    private final Button mLeft;
    private final Button mRight;
    private Button mOneMid;
    private Button mTwoLeft;
    private Button mTwoRight;
    /**
     * Created by the first showDialog call with a positive count and kept afterwards, so release
     * can cancel and destroy it.
     */
    private CountDownTaskManager.CountDownTask mCountDownTask;

    public FMSystemMsgDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.layout_fm_dialog_system_msg);

        mMsg = findViewById(R.ViewIds.id_werewolf_system_msg);
        mCountDown = findViewById(R.ViewIds.dialog_count_down);
        mLeft = findViewById(R.ViewIds.cancel);
        mRight = findViewById(R.ViewIds.confirm);

        WerewolfKt.setDialogWidth90(getWindow());

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns null until setButtonType has been called with ONE_BUTTON_TYPE, and then it is the
     * same view as the left button.
     */
    public Button getOneMid() {
        return mOneMid;
    }

    public Button getTwoLeft() {
        return mTwoLeft;
    }

    public Button getTwoRight() {
        return mTwoRight;
    }

    @Override
    public void release() {
        if (mCountDownTask != null) {
            mCountDownTask.cancelTask();
            mCountDownTask.destroyTask();
        }
    }

    public FMSystemMsgDialog setButtonType(int buttonType) {
        if (buttonType == ONE_BUTTON_TYPE) {
            mLeft.setVisibility(View.VISIBLE);
            mRight.setVisibility(View.GONE);

            // The left button takes the single middle role, and the right button is gone.
            mOneMid = mLeft;
        } else {
            mLeft.setVisibility(View.VISIBLE);
            mRight.setVisibility(View.VISIBLE);

            mTwoLeft = mLeft;
            mTwoRight = mRight;
        }
        return this;
    }

    public FMSystemMsgDialog setMessage(String msg) {
        mMsg.setText(msg);
        return this;
    }

    /**
     * A count of zero or less shows the dialog at once with no timer. A positive count starts the
     * task and shows the dialog only when no task exists yet, so a second positive call while the
     * task is kept does nothing, not even show.
     */
    public void showDialog(int showCountDown) {
        if (showCountDown <= 0) {
            show();
        } else {
            if (mCountDownTask == null) {
                mCountDownTask = new CountDownTaskManager.CountDownTask(showCountDown, new CountDownTaskManager.CountDownTaskListener() {

                    @Override
                    public void onFinish() {
                        // Here this is the listener, so dismissOnFinish is its private helper,
                        // which dismisses the enclosing dialog.
                        runSafely(this::dismissOnFinish);
                    }

                    @Override
                    public void onTick(int time) {
                        runSafely(() -> showRemaining(time));
                    }

                    @Override
                    public void onStart(int time) {

                    }

                    private void dismissOnFinish() {
                        dismiss();
                    }

                    private void showRemaining(int time) {
                        // Each tick rewrites the countdown label with the remaining time,
                        // formatted through the room timer string.
                        mCountDown.setText(MessageUtils.getString(R.string.room_timer_second, Integer.toString(time)));
                    }
                });
                mCountDownTask.startTask();
                show();
            }
        }
    }

}
