/*
 * Runs a payment flow: it reads a product id and purchase type from the launching Intent, shows a
 * pay-method dialog, and on a choice builds a PayHandler for Google in-app, Google subscription or
 * WeChat and calls initialize on it. The handler reports back through payCallback, whose methods
 * move work onto the UI thread to toggle the loading dialog, show the error or success dialog and
 * record failures with AnalyticsTracker. One handler at a time is held in payHandler; finish and
 * onDestroy each pass it to startPay and clear it, and onActivityResult offers results to it
 * first.
 */
package com.cybemex.lib_common.old.common.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.LogicUtils;
import app.event.PaymentEvents;
import app.pay.GooglePayDialog;
import app.pay.PayHandler;
import app.pay.PayListener;
import app.pay.PayStateDialog;
import app.toolkit.RxToolKit;
import app.view.WindowUtils;

import log.Logger2;

import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.R;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.pay.google.GooglePayManager;
import com.cybemex.lib_common.old.common.pay.google.v2.GooglePayManager3;
import com.cybemex.lib_common.old.common.pay.google.v2.GooglePaySubscriptionManager;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;

import wxapi.WxShareHandler;

public class PayActivity extends SafeActivity {

    public static final String TAG = "GooglePay";

    /**
     * The dialogs are created in onCreate and are null before it; every method here that uses them
     * checks for null first.
     */
    public GooglePayDialog typeDialog;
    public PayLoadingDialog loadingDialog;
    public PayStateDialog googleErrorDialog;
    public PayStateDialog serverErrorDialog;

    /**
     * Both start empty and are overwritten in onCreate by the Intent extras; TextUtils.equals in
     * createPayHandler also accepts a null payType.
     */
    public String productId = "";
    public String payType = "";

    /**
     * Shortcut for a one-time purchase: type "inapp" leads createPayHandler to GooglePayManager3
     * when Google is picked.
     */
    public static void startInAppPay(Context context, String productId) {
        startPayActivity(context, productId, "inapp");
    }

    /**
     * type is stored as an Intent extra and read back into payType; only "inapp" and "subs" give a
     * Google handler.
     */
    public static void startPayActivity(Context context, String productId, String type) {
        Intent intent = new Intent(context, PayActivity.class);
        IntentExtras.setProductId(intent, productId);
        IntentExtras.setType(intent, type);
        context.startActivity(intent);
    }

    /**
     * Set only by onPayTypeSelected; stays null until a method is chosen, or when createPayHandler
     * finds no match.
     */
    public PayHandler payHandler;

    protected void closeActivity() {
        finish();
    }

    /**
     * Wired as the retry action of serverErrorDialog; does nothing when no handler was created.
     */
    private void retryReportServer() {
        if (payHandler != null) {
            Logger2.d(TAG, "retryReportServer");
            payHandler.cleanup();
        }
    }

    /**
     * Runs when the method dialog is dismissed without a choice, ending the activity.
     */
    private void dismissPayDialog() {
        Logger2.d(TAG, "onCreate: Dismiss Pay Dialog");
        finish();
    }

    /**
     * Closes the method dialog, then ends the activity when the user id is numeric or when the id
     * or token is empty; otherwise it creates and initializes a handler. Example: user id "12345"
     * finishes at once, while a non-numeric id with a token reaches createPayHandler.
     */
    private void onPayTypeSelected(String type) {
        Logger2.d(TAG, "onCreate: Select Type is " + type);
        if (typeDialog != null) {
            typeDialog.dismiss();
        }
        // Paying needs a regular account with a valid session
        if (LogicUtils.isNumeric(GlobalUserState.getGlobalState().getUserId())) {
            Logger2.d(TAG, "intercept Tour");
            finish();
            return;
        } else {
            if (TextUtils.isEmpty(GlobalUserState.getGlobalState().getUserId())
                    || TextUtils.isEmpty(GlobalUserState.getGlobalState().getToken())) {
                Logger2.d(TAG, "intercept Tour");
                finish();
                return;
            } else {
                // If no handler matches, the activity stays open with the method dialog closed and
                // nothing running.
                payHandler = createPayHandler(type);
                if (payHandler != null) {
                    Logger2.d(TAG, "start pay");
                    payHandler.initialize();
                }
            }
        }
    }

    /**
     * Maps the chosen method to a handler: "GOOGLE" with payType "inapp" gives GooglePayManager3,
     * with "subs" GooglePaySubscriptionManager, with anything else null; "WECHAT" gives
     * WxShareHandler; any other type returns null. A null type throws from the string switch.
     */
    public final PayHandler createPayHandler(String type) {
        PayHandler handler = null;
        switch (type) {
            case "GOOGLE":
                if (TextUtils.equals(payType, "inapp")) {
                    Logger2.d(TAG, "select INAPP, mProductID is " + productId);
                    handler = new GooglePayManager3(this, productId, payCallback);
                }
                if (TextUtils.equals(payType, "subs")) {
                    Logger2.d(TAG, "select SUBS, mProductID is " + productId);
                    handler = new GooglePaySubscriptionManager(this, productId, payCallback);
                }
                break;
            case "WECHAT":
                handler = new WxShareHandler(this, "cn.cybemex.werewolf.60diamonds", null);
                break;
        }
        return handler;
    }

    /**
     * Skipped while the dialog is already showing, so a second error arriving during display is
     * only logged.
     */
    public final void showGooglePayError(String reason) {
        Logger2.d(TAG, "googlePayError, reason is: " + reason);
        if (googleErrorDialog != null && !googleErrorDialog.isShowing()) {
            googleErrorDialog.updateState(false);
            googleErrorDialog.setFailReason(reason);
            googleErrorDialog.show();
        }
    }

    /**
     * Reads the extras again from the Intent and replaces null with empty strings before passing
     * them, with the productId field, to trackRechargeFail.
     */
    public final void reportPayResult(String reason) {
        Intent intent = getIntent();
        String type = IntentExtras.getType(intent);
        String productId = IntentExtras.getProductId(intent);
        type = type == null ? "" : type;
        productId = productId == null ? "" : productId;

        AnalyticsTracker.INSTANCE.trackRechargeFail(this.productId, type, productId, reason);
    }

    /**
     * Same as the retry variant with the retry control hidden.
     */
    public final void showServerPayError(int code, String reason) {
        showServerPayErrorRetry(code, reason, false);
    }

    /**
     * canReport decides whether the dialog offers retry, which leads to retryReportServer.
     */
    public final void showServerPayErrorRetry(int code, String reason, boolean canReport) {
        Logger2.d(TAG, "serverPayError, code is: " + code + ", reason is: " + reason);
        if (serverErrorDialog != null && !serverErrorDialog.isShowing()) {
            serverErrorDialog.updateState(false);
            serverErrorDialog.setTitle(OnlineStatusFormatter.getLocalizedString(R.string.dialog_hint));
            serverErrorDialog.setFailReason(reason);
            serverErrorDialog.setRetryVisible(canReport);
            serverErrorDialog.show();
        }
    }

    /**
     * Changes the dialog only when its state differs, so repeated calls with the same value have
     * no effect.
     */
    public final void setLoading(boolean loading) {
        if (loadingDialog != null) {
            if (loading && !loadingDialog.isShowing()) {
                loadingDialog.show();
            } else if (!loading && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Reuses serverErrorDialog in its success state; if that dialog is already up, for example
     * showing an error, no success is shown.
     */
    public final void showPaySuccess() {
        Logger2.d(TAG, "successPay");
        if (serverErrorDialog != null && !serverErrorDialog.isShowing()) {
            serverErrorDialog.updateState(true);
            serverErrorDialog.show();
        }
    }

    /**
     * Passed to the Google handlers at construction. Each callback logs on the calling thread and
     * posts its dialog work through runOnUiThreadSafely, as Android dialogs must be used on the
     * main thread. Failure paths hide loading, show a dialog, then report to analytics.
     */
    public final PayListener payCallback = new PayListener() {

        private void hideLoadingShowGoogleError(String reason) {
            setLoading(false);
            showGooglePayError(reason);
            reportPayResult(reason);
        }

        private void hideLoadingShowServerErrorRetry(int code, String reason, boolean canReport) {
            setLoading(false);
            showServerPayErrorRetry(code, reason, canReport);
            reportPayResult(reason);
        }

        // onError takes this path, which always offers retry, unlike onFailure, which passes its
        // own flag.
        private void hideLoadingShowServerError(int code, String reason) {
            setLoading(false);
            showServerPayErrorRetry(code, reason, true);
            reportPayResult(reason);
        }

        private void showLoading() {
            setLoading(true);
        }

        // Posts a PayResultEvent with code 0 through RxToolKit before hiding the loading dialog
        // and showing success.
        private void hideLoadingAndSucceed() {
            RxToolKit.register(new PaymentEvents.PayResultEvent(0, "Success"));
            setLoading(false);
            showPaySuccess();
        }

        @Override
        public void onInfo(String reason) {
            Logger2.d(TAG, "onErrorFromGoogle: " + reason);
            runOnUiThreadSafely(() -> hideLoadingShowGoogleError(reason));
        }

        @Override
        public void onFailure(int code, String reason, boolean canReport) {
            Logger2.d(TAG, "onErrorFromServer: " + code + ", reason=" + reason + ",retry=" + canReport);
            runOnUiThreadSafely(() -> hideLoadingShowServerErrorRetry(code, reason, canReport));
        }

        @Override
        public void onError(int code, String reason) {
            Logger2.d(TAG, "onErrorFromServer: " + code + ", reason=" + reason);
            runOnUiThreadSafely(() -> hideLoadingShowServerError(code, reason));
        }

        @Override
        public void onStart() {
            Logger2.d(TAG, "onStart: ");
            runOnUiThreadSafely(() -> showLoading());
        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void onSuccess() {
            Logger2.d(TAG, "onSuccess: ");
            runOnUiThreadSafely(() -> hideLoadingAndSucceed());
        }
    };

    @Override
    public void onActivityWindowInitFinish() {

    }

    /**
     * Extras are read before the dialogs are built, since the later method choice depends on
     * productId and payType. The Google error dialog's second action shows loading and asks the
     * handler to checkState, the server error dialog's second action goes to retryReportServer,
     * and each first action ends the activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setStatusBarColorRes(this, android.R.color.transparent);

        productId = IntentExtras.getProductId(getIntent());
        payType = IntentExtras.getType(getIntent());

        loadingDialog = new PayLoadingDialog(this);
        googleErrorDialog = new PayStateDialog(this, () -> finish(), () -> {
            setLoading(true);
            if (payHandler != null) {
                Logger2.d(TAG, "repay");
                payHandler.checkState();
            }
        });
        serverErrorDialog = new PayStateDialog(this, () -> closeActivity(), () -> retryReportServer());
        typeDialog = new GooglePayDialog(this, () -> dismissPayDialog(), type -> onPayTypeSelected(type));
        // The method dialog opens at once; payment starts only from its selection.
        typeDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.d(TAG, "onDestroy: ");
        if (payHandler != null) {
            payHandler.startPay();
            payHandler = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (payHandler != null) {
            payHandler.startPay();
            payHandler = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pay handler consumes its own results first
        if (payHandler != null) {
            // A true return means the handler took the result, and the default handling is
            // skipped.
            if (payHandler.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
