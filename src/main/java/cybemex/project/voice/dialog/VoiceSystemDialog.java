/*
 * Shows a fixed system message with an OK button and an optional countdown that closes the dialog
 * when it ends. showDialog can be called again to restart the countdown.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.CountDownView;

public class VoiceSystemDialog extends SafeDialog implements CountDownView.CountDownFinish {

    private final TextView mCountDown;
    private final TextView mTextView;

    private CountDownView countDownView;
    private final Button btnOK;

    public VoiceSystemDialog(@NonNull Context context, String systemMessage) {
        super(context, R.style.radius_dialog);
        setContentView(R.layout.layout_dialog_voice_system_msg);
        btnOK = (Button) findViewById(R.id.btn_sure);
        mCountDown = (TextView) findViewById(R.id.tv_countdown);
        mTextView = (TextView) findViewById(R.id.tv_msg);
        mTextView.setText(systemMessage);
        btnOK.setOnClickListener(v -> dismiss());
    }

    public void showDialog(int count) {
        if (!isShowing()) {
            show();
        }
        // Any earlier countdown is stopped first, so repeated calls never leave two countdowns
        // running on the same view.
        if (countDownView != null) {
            countDownView.cancel();
        }
        // A count of 0 hides the counter and leaves the dialog open until OK is pressed.
        if (count == 0) {
            mCountDown.setVisibility(View.GONE);
        } else {
            mCountDown.setVisibility(View.VISIBLE);
            countDownView = new CountDownView(mCountDown, count, this);
            countDownView.start();
        }
    }

    @Override
    public void onFinish() {
        // The guard skips dismiss if OK has already closed the dialog.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void release() {
        if (countDownView != null) {
            countDownView.cancel();
        }
    }
}
