/*
 * Shows the outcome of a payment. updateState switches between a success view with an icon and a
 * failure view with a reason text and retry and cancel buttons. Cancel and ordinary dismissal run
 * onDismiss, while retry closes the dialog without onDismiss and then runs onRetry. show re-arms
 * the dismiss callback so the dialog can be shown again after a retry.
 */
package app.pay;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

public class PayStateDialog extends SafeDialog implements View.OnClickListener {

    public boolean success = false;
    /**
     * Set back to true by show and cleared only by retry; it decides whether dismiss runs
     * onDismiss.
     */
    public boolean callbackOnDismiss = true;

    public final TextView titleView;
    public final ImageView successIcon;
    public final View buttonContainer;
    public final TextView failReasonView;
    public final Button retryButton;
    public final Button cancelButton;

    public final Runnable onRetry;
    public final Runnable onDismiss;

    public PayStateDialog(@NonNull Context context, Runnable onDismiss, Runnable onRetry) {
        super(context, R.style.DarkDialogAllowDismiss);
        setContentView(R.layout.dialog_pay_state_layout);
        titleView = findViewById(R.id.pay_state_title);
        successIcon = findViewById(R.id.pay_state_success);
        buttonContainer = findViewById(R.id.pay_btn_container);
        failReasonView = findViewById(R.id.pay_state_fail_reason);
        retryButton = findViewById(R.id.pay_retry);
        cancelButton = findViewById(R.id.pay_cancel);

        cancelButton.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_cancel));

        retryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
    }

    public void updateState(boolean success) {
        this.success = success;
        if (success) {
            titleView.setText(OnlineStatusFormatter.getLocalizedString(R.string.pay_state_success));
            successIcon.setVisibility(View.VISIBLE);
            // Success hides the whole button container, so no retry or cancel button is left in
            // the dialog.
            buttonContainer.setVisibility(View.GONE);
            failReasonView.setVisibility(View.GONE);
        } else {
            titleView.setText(OnlineStatusFormatter.getLocalizedString(R.string.pay_state_fail));
            successIcon.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.VISIBLE);
            failReasonView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding retry also restyles cancel as the only button; calling this again with true shows
     * retry but does not undo that styling.
     */
    public void setRetryVisible(boolean retry) {
        if (retry) {
            retryButton.setVisibility(View.VISIBLE);
        } else {
            retryButton.setVisibility(View.GONE);
            cancelButton.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_cancel));
            cancelButton.setTextColor(getContext().getResources().getColor(R.color.mdtp_white));
            cancelButton.setBackgroundResource(R.drawable.user_temp_dialog_kick_btn_bg);
        }
    }

    public void setFailReason(String reason) {
        failReasonView.setText(reason);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (callbackOnDismiss && onDismiss != null) {
            onDismiss.run();
        }
    }

    /**
     * Takes a String, so a call with a String argument resolves here and sets the title text view
     * instead of the window title from Dialog's CharSequence overload.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_retry) {
            // Clearing the flag before dismiss keeps onDismiss from running, so a retry is not
            // also reported as a close; onRetry runs only after the dialog has closed.
            callbackOnDismiss = false;
            dismiss();
            if (onRetry != null) {
                onRetry.run();
            }
        } else if (id == R.id.pay_cancel) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show so that a dialog closed by retry reports its next dismissal again.
        callbackOnDismiss = true;
    }

    @Override
    public void release() {

    }
}
