/*
 * A dialog that shows how a payment ended. After success it shows a check image; after failure it
 * shows a reason and the cancel and retry buttons. The caller passes two callbacks: the dismiss
 * callback runs after a close, but not when the close comes from the retry button, which then runs
 * the retry callback instead. A usual order is construct, isSuccess, setReason or needReTryButton,
 * then show. Calling setTitle after isSuccess keeps the custom title.
 */
package cybemex.project.common.pay;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;

public class PayResultDialog extends SafeDialog implements View.OnClickListener {

    private TextView mTitle;
    private ImageView mSuccessView;
    private View mFailContainer;
    private TextView mFailReason;

    private Button mRetry;
    private Button mCancel;

    private boolean isSuccess = false;

    private Runnable mRetryRunnable;
    private Runnable mDismissRunnable;

    /**
     * Set to false only by the retry click, and reset to true by show, so a retry close does not
     * also report a plain dismiss.
     */
    private boolean needReportDismiss = true;

    public PayResultDialog(@NonNull Context context, Runnable dismissRunnable, Runnable retryRunnable) {
        super(context, R.style.DarkDialogAllowDismiss);
        setContentView(R.layout.dialog_pay_state_layout);
        mTitle = (TextView) findViewById(R.id.pay_state_title);
        mSuccessView = (ImageView) findViewById(R.id.pay_state_success);
        mFailContainer = findViewById(R.id.pay_btn_container);
        mFailReason = (TextView) findViewById(R.id.pay_state_fail_reason);
        mRetry = (Button) findViewById(R.id.pay_retry);
        mCancel = (Button) findViewById(R.id.pay_cancel);
        mCancel.setText(MessageUtils.getString(R.string.str_cancel));
        mRetry.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        this.mRetryRunnable = retryRunnable;
        this.mDismissRunnable = dismissRunnable;
    }

    @Override
    public void show() {
        super.show();
        // Resets the flag after a retry-driven close, so a dialog that is shown again will report
        // its next dismiss.
        needReportDismiss = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the dialog has closed; a null dismiss callback is simply skipped.
        if (needReportDismiss && mDismissRunnable != null) {
            mDismissRunnable.run();
        }
    }

    /**
     * Each branch sets all four views, so calling this again fully switches between the success
     * and failure layouts. It also writes a fixed title over any earlier setTitle.
     */
    public void isSuccess(boolean success) {
        this.isSuccess = success;
        if (isSuccess) {
            mTitle.setText(MessageUtils.getString(R.string.pay_state_success));
            mSuccessView.setVisibility(View.VISIBLE);
            mFailContainer.setVisibility(View.GONE);
            mFailReason.setVisibility(View.GONE);
        } else {
            mTitle.setText(MessageUtils.getString(R.string.pay_state_fail));
            mSuccessView.setVisibility(View.GONE);
            mFailContainer.setVisibility(View.VISIBLE);
            mFailReason.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing false hides retry and restyles cancel as the only button. Passing true only shows
     * retry and does not undo that restyling.
     */
    public void needReTryButton(boolean need) {
        if (need) {
            mRetry.setVisibility(View.VISIBLE);
        } else {
            mRetry.setVisibility(View.GONE);
            mCancel.setText(MessageUtils.getString(R.string.str_cancel));
            mCancel.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFF));
            mCancel.setBackgroundResource(R.drawable.user_temp_dialog_kick_btn_bg);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_retry) {
            // retrying must not report a plain dismiss
            this.needReportDismiss = false;
            // The flag is cleared before dismiss so the dismiss callback is skipped; the retry
            // callback runs only after the dialog has closed.
            dismiss();
            if (mRetryRunnable != null) {
                mRetryRunnable.run();
            }
        } else if (id == R.id.pay_cancel) {
            dismiss();
        }
    }

    @Override
    public void release() {

    }

    /**
     * The text is seen only in the failure state, because isSuccess(true) hides this view.
     */
    public void setReason(String result) {
        mFailReason.setText(result);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
