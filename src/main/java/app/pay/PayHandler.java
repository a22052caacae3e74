package app.pay;

import android.content.Intent;

import pay.PayErrors;

/**
 * One payment attempt identified by payId. listener may be null, and notifications are then
 * dropped.
 */
public abstract class PayHandler {

    public String payId;
    public PayListener listener;

    public PayHandler(String payId, PayListener listener) {
        this.payId = payId;
        this.listener = listener;
    }

    /**
     * Called when the pay screen closes: the handler lets go of what it holds.
     */
    public void startPay() {
        release();
    }

    /**
     * Frees the billing connection and pending work; a handler that holds none keeps this.
     */
    public void release() {
    }

    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void checkState();

    public abstract void initialize();

    public abstract void cleanup();

    /**
     * The state code is turned into text by PayErrors.getGoogleErrorMessage before it reaches
     * onInfo.
     */
    public void notifyState(int state) {
        if (this.listener != null) {
            this.listener.onInfo(PayErrors.getGoogleErrorMessage(state));
        }
    }

    public void notifyError(int code, String message) {
        if (this.listener != null) {
            this.listener.onError(code, message);
        }
    }
}
