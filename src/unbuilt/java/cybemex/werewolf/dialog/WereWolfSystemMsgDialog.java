/*
 * Builds a non-cancelable system message dialog with a message line, an optional countdown line
 * and one or two buttons. Callers chain setButtonType and setMessage, fetch the buttons through
 * the getters to attach handlers, then call showDialog. A positive countdown starts a task that
 * rewrites the countdown text on each tick and dismisses the dialog when it finishes; release
 * cancels and destroys that task.
 */
package cybemex.werewolf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.werewolf.R;

import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.utils.CountDownTaskManager;
import cybemex.project.common.utils.MessageUtils;

import util.WindowHelper;

public class WereWolfSystemMsgDialog extends SafeDialog {

    public static final int ONE_BUTTON_TYPE = 1;
    public static final int TWO_BUTTON_TYPE = 2;

    private TextView mMsg;
    private TextView mCountDown;

    private Button mLeft;
    private Button mRight;

    private CountDownTaskManager.CountDownTask mCountDownTask;

    /**
     * Aliases of mLeft and mRight filled by setButtonType; the getters return null until
     * setButtonType has chosen the matching layout.
     */
    private Button mOneMid;
    private Button mTwoLeft;
    private Button mTwoRight;

    public WereWolfSystemMsgDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.layout_werewolf_dialog_system_msg);

        mMsg = (TextView) findViewById(R.id.id_werewolf_system_msg);

        mCountDown = (TextView) findViewById(R.id.dialog_count_down);

        mLeft = (Button) findViewById(R.id.id_werewolf_dialog_two_button_cancel);
        mRight = (Button) findViewById(R.id.id_werewolf_dialog_two_button_confirm);
        // The left button's label is always set here; setButtonType only changes visibility.
        mLeft.setText(R.string.add_friend_refuse);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * ONE_BUTTON_TYPE shows only the left button and exposes it as the middle button; any other
     * value, TWO_BUTTON_TYPE included, shows both.
     */
    public WereWolfSystemMsgDialog setButtonType(int type) {
        if (type == ONE_BUTTON_TYPE) {
            mLeft.setVisibility(View.VISIBLE);
            mRight.setVisibility(View.GONE);
            mOneMid = mLeft;
        } else {
            mLeft.setVisibility(View.VISIBLE);
            mRight.setVisibility(View.VISIBLE);
            mTwoLeft = mLeft;
            mTwoRight = mRight;
        }
        return this;
    }

    public WereWolfSystemMsgDialog setMessage(String msg) {
        mMsg.setText(msg);
        return this;
    }

    public void showDialog(int countDown) {
        // With a positive countdown the task is created and the dialog shown only once; a later
        // call while the task exists shows nothing. Zero or a negative value shows the dialog with
        // no timer.
        if( countDown > 0 ){
            if( mCountDownTask == null ){
                mCountDownTask = new CountDownTaskManager.CountDownTask(countDown, new CountDownTaskManager.CountDownTaskListener() {
                    @Override
                    public void onStart(int countDown) {

                    }

                    @Override
                    public void onTick(int countDown) {
                        // Tick and finish callbacks go through runSafely, and only this int onTick
                        // updates the text; a tick of 5 shows room_timer_second formatted with
                        // "5".
                        runSafely( ()->updateCountDownText(countDown) );
                    }

                    @Override
                    public void onTick(long countDown) {

                    }

                    @Override
                    public void onFinish() {
                        runSafely( ()->dismissDialog() );
                    }

                    private void updateCountDownText( int  countDown ){
                        mCountDown.setText(MessageUtils.getString(R.string.room_timer_second,Integer.toString(countDown)));
                    }

                    private void dismissDialog(){
                        dismiss();
                    }
                });
                mCountDownTask.startTask();
                show();
            }
        }else{
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.initWindow(getWindow());
    }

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
    protected void release() {
        // The task exists only if showDialog ran with a positive countdown, hence the null check.
        if( mCountDownTask != null ){
            mCountDownTask.cancelTask();
            mCountDownTask.destroyTask();
        }
    }
}
