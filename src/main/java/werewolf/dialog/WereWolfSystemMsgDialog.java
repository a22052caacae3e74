/*
 * Shows a system message in a dialog that cannot be cancelled, with a transparent window, one or
 * two buttons and an optional countdown. The countdown shows the remaining seconds and dismisses
 * the dialog when it ends. Callers chain setMessage and setButtonMode, then call showDialog with a
 * number of seconds. release stops and frees the countdown task.
 */
package werewolf.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.CountDownTaskManager2;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import game.message.WindowStyler;

public class WereWolfSystemMsgDialog extends SafeDialog {
    /**
     * Any mode other than BUTTON_TYPE_ONE produces the two-button layout.
     */
    public final static int BUTTON_TYPE_ONE = 1;
    public final static int BUTTON_TYPE_TWO = 2;

    public final TextView messageText;
    public final TextView countDownText;

    public final Button cancelButton;
    public final Button confirmButton;

    /**
     * singleButton and the two-button fields stay null, and their getters return null, until
     * setButtonMode assigns them. In one-button mode the single button is the cancel button, so it
     * keeps the add_friend_refuse text.
     */
    public Button singleButton;

    public Button twoButtonCancel;
    public Button twoButtonConfirm;

    public CountDownTaskManager2.CountDownTask countDownTimer;


    public WereWolfSystemMsgDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.layout_werewolf_dialog_system_msg);
        messageText = (TextView) findViewById(R.id.id_werewolf_system_msg);
        countDownText = (TextView) findViewById(R.id.dialog_count_down);
        cancelButton = (Button) findViewById(R.id.id_werewolf_dialog_two_button_cancel);
        confirmButton = (Button) findViewById(R.id.id_werewolf_dialog_two_button_confirm);
        cancelButton.setText(R.string.add_friend_refuse);

        WindowStyler.applyTransparentWindow(getWindow());
        // The back key and taps outside do not close the dialog; only the buttons or the countdown
        // end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    public Button getSingleButton() {
        return singleButton;
    }

    public Button getTwoButtonCancel() {
        return twoButtonCancel;
    }

    public Button getTwoButtonConfirm() {
        return twoButtonConfirm;
    }

    public WereWolfSystemMsgDialog setButtonMode(int mode) {
        if (mode == BUTTON_TYPE_ONE) {
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            singleButton = cancelButton;
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            twoButtonCancel = cancelButton;
            twoButtonConfirm = confirmButton;
        }
        return this;
    }

    public WereWolfSystemMsgDialog setMessage(String message) {
        messageText.setText(message);
        return this;
    }


    /**
     * The timer is stopped before it is released, and release does nothing if no countdown was
     * ever started.
     */
    @Override
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.stopTimer();
            countDownTimer.release();
        }
    }

    /**
     * When second is zero or less, the dialog is shown with no countdown. Otherwise the task is
     * created only once: showDialog(5) starts a five-second countdown and shows the dialog. A
     * second showDialog call while the task exists neither restarts the countdown nor shows the
     * dialog.
     */
    public void showDialog(int second) {
        if (second <= 0) {
            show();
        } else {
            if (countDownTimer == null) {
                countDownTimer = new CountDownTaskManager2.CountDownTask(second, new CountDownTaskManager2.CountDownCallback() {
                    @Override
                    public void onStart(int second) {

                    }

                    @Override
                    public void onTick(int second) {
                        // Each tick and the finish are passed through runSafely before they touch
                        // the dialog's views.
                        WereWolfSystemMsgDialog.this.runSafely(() ->
                                updateCountDown(second)
                        );
                    }

                    @Override
                    public void onFinish() {
                        WereWolfSystemMsgDialog.this.runSafely(() -> dismissDialog());
                    }


                    private void updateCountDown(int second) {
                        countDownText.setText(
                                OnlineStatusFormatter.getFormattedString(R.string.room_timer_second, Integer.toString(second)));
                    }

                    private void dismissDialog() {
                        WereWolfSystemMsgDialog.this.dismiss();
                    }
                });
                countDownTimer.startTimer();
                show();
            }
        }
    }
}
