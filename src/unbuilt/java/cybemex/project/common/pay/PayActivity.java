/*
 * Hosts the purchase flow: it reads the product id and type from the launch intent, shows a dialog
 * for choosing a payment channel, then creates a BillingManager for that channel and starts the
 * payment. The helper reports back through a PayCallback whose methods post to the UI thread to
 * toggle the loading dialog, show a result dialog and report failures with the pay type, amount
 * and reason taken from the intent. The helper is released in both finish and onDestroy, and the
 * result dialogs offer retry actions that call back into it.
 */
package cybemex.project.common.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.nornedex.GlobalUserState;

import wechatpay.WeChatPayHelper;

import cybemex.project.ChannelConfig;
import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.event.WebViewEvent;
import cybemex.project.common.pay.google.v2.GoogleInAppPayHelper;
import cybemex.project.common.pay.google.v2.GoogleSubsPayHelper;
import cybemex.project.common.utils.IntentDataHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.mailbox.MailboxBindActivity;

public class PayActivity extends SafeActivity {

    private static final String TAG = "PayActivity";

    private PayDialog mPayDialog;
    private PayResultDialog mErrorDialog;
    /**
     * Shows both successful payments and server errors; its retry action re-sends the server
     * report.
     */
    private PayResultDialog mSuccessDialog;
    private PayLoadingDialog mLoadingDialog;

    /**
     * Both are read from the launch intent in onCreate; mProductType chooses in-app or
     * subscription for the Google channel.
     */
    private String mProductId = "";
    private String mProductType = "";


    /**
     * Null until a channel is picked and set back to null on release, so every use checks for null
     * first.
     */
    private BillingManager mPayHelper;

    private void closePayPage() {
        finish();
    }

    private void retryServerReport() {
        if (mPayHelper != null) {
            Logger.debug("GooglePay", "retryReportServer");
            mPayHelper.retryReportServer();
        }
    }

    private void onPayDialogCancelled() {
        Logger.debug("GooglePay", "onCreate: Dismiss Pay Dialog");
        finish();
    }

    /**
     * Most callbacks post their UI work through runOnUiThreadSafely rather than touching the
     * dialogs directly.
     */
    private PayCallback mPayCallback = new PayCallback() {

        @Override
        public void onStart() {
            Logger.debug(TAG, "onStart: ");
            runOnUiThreadSafely(() -> onPayStarted());
        }

        @Override
        public void onErrorFromGoogle(String reason) {
            Logger.debug(TAG, "onErrorFromGoogle: " + reason);
            runOnUiThreadSafely(() -> onGooglePayError(reason));
        }

        @Override
        public void onErrorFromServer(int error_code, String reason, boolean retry) {
            Logger.debug(TAG, "onErrorFromServer: " + error_code + ", reason=" + reason + ",retry=" + retry);
            runOnUiThreadSafely(() -> onServerPayError(error_code, reason, retry));
        }

        @Override
        public void onHuaweiPayFailed(int errorCode, String errorMsg){
            Intent intent=getIntent();
            String payType = IntentDataHelper.getPayType(intent);
            String payAmount = IntentDataHelper.getPayAmount(intent);
            String payReason = IntentDataHelper.getPayReason(intent);
            ReportUtils.INSTANCE.rechargeHuaWeiFail(
                    mProductId,
                    ((payType==null)?"":payType),
                    ((payAmount==null)?"":payAmount)
                    ,((payReason==null)?"":payReason),
                    errorMsg);
        };

        @Override
        public void onErrorFromServerNoRetry(int error_code, String reason) {
            Logger.debug(TAG, "onErrorFromServer: " + error_code + ", reason=" + reason);
            runOnUiThreadSafely(() -> onServerPayErrorNoRetry(error_code, reason));
        }

        @Override
        public void onSuccess() {
            Logger.debug(TAG, "onSuccess: ");
            runOnUiThreadSafely(() -> onPaySucceeded());
        }

        @Override
        public void onDestroy() {

            if(TextUtils.equals(ChannelConfig.FLAVOR,"huawei")){
                finish();
            }
        }


        private void onPayStarted() {
            setLoadingVisible(true);
        }

        private void onGooglePayError(String reason) {
            setLoadingVisible(false);
            showGooglePayError(reason);
            reportPayFailure(reason);
        }

        private void onServerPayError(int error_code, String reason, boolean retry) {
            setLoadingVisible(false);
            showServerPayError(error_code, reason, retry);
            reportPayFailure(reason);

        }

        private void onServerPayErrorNoRetry(int error_code, String reason) {
            setLoadingVisible(false);
            showServerPayError(error_code, reason, true);
            reportPayFailure(reason);
        }


        // The result event is posted before the dialog, so subscribers hear of the payment even
        // when the dialog is already showing and a second show is skipped.
        private void onPaySucceeded() {
            RxToolKit.post(new WebViewEvent.WebViewPayResultEvent(0, "Success"));
            setLoadingVisible(false);
            showPaySuccess();
        }
    };

    /**
     * Shortcut that fixes the product type to inapp.
     */
    public static void startInAppPay(Context mContext, String mProductID, String payType, String payAmount, String payReason) {
        startPay(mContext, mProductID, "inapp", payType, payAmount, payReason);
    }

    public static void startPay(Context mContext, String mProductID, String mType, String payType, String payAmount, String payReason) {
        GlobalUserState mUserState = GlobalUserState.INSTANCE;
        // When email binding applies to recharge, the pay page opens only from the binding flow's
        // completion callback; otherwise it starts at once with the same extras launchPayActivity
        // sets.
        if (mUserState.getBindedEmailState() && mUserState.getBindEmailType("recharge")) {
            // 先走邮箱绑定流程, 结束后再打开支付页
            MailboxBindActivity.Companion.start(mContext, mUserState.getBindEmailForce("recharge"), () -> {
                launchPayActivity(mContext, mProductID, mType, payType, payAmount, payReason);
            });
        } else {
            Intent intent = new Intent(mContext, PayActivity.class);
            IntentDataHelper.setProductId(intent, mProductID);
            IntentDataHelper.setType(intent, mType);
            IntentDataHelper.setPayType(intent, payType);
            IntentDataHelper.setPayAmount(intent, payAmount);
            IntentDataHelper.setPayReason(intent, payReason);
            mContext.startActivity(intent);
        }
    }

    private static void launchPayActivity(Context mContext, String mProductID, String mType, String payType, String payAmount, String payReason) {
        Intent intent = new Intent(mContext, PayActivity.class);
        IntentDataHelper.setProductId(intent, mProductID);
        IntentDataHelper.setType(intent, mType);
        IntentDataHelper.setPayType(intent, payType);
        IntentDataHelper.setPayAmount(intent, payAmount);
        IntentDataHelper.setPayReason(intent, payReason);
        mContext.startActivity(intent);
    }

    /**
     * Null extras become empty strings, so the report never receives null for type, amount or
     * reason.
     */
    private void reportPayFailure(String failReason) {
        Intent intent = getIntent();
        String payType = IntentDataHelper.getPayType(intent);
        String payAmount = IntentDataHelper.getPayAmount(intent);
        String payReason = IntentDataHelper.getPayReason(intent);
        ReportUtils.INSTANCE.rechargeFail(
                mProductId,
                ((payType == null) ? "" : payType),
                ((payAmount == null) ? "" : payAmount)
                , ((payReason == null) ? "" : payReason),
                failReason);
    }

    private void showServerErrorNoRetry(int code, String reason) {
        showServerPayError(code, reason, false);
    }

    /**
     * Does nothing while the dialog is already showing, so a second error during a visible one is
     * dropped.
     */
    private void showServerPayError(int code, String reason, boolean retry) {
        Logger.debug("GooglePay", "serverPayError, code is: " + code + ", reason is: " + reason);
        if (mSuccessDialog != null && !mSuccessDialog.isShowing()) {
            mSuccessDialog.isSuccess(false);
            mSuccessDialog.setTitle(MessageUtils.getString(R.string.dialog_hint));
            mSuccessDialog.setReason(reason);
            mSuccessDialog.needReTryButton(retry);
            mSuccessDialog.show();
        }
    }

    /**
     * Both show and dismiss are guarded by isShowing, so repeating a call with the same flag has
     * no effect.
     */
    private void setLoadingVisible(boolean show) {
        if (mLoadingDialog != null) {
            if (show && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            } else if (!show && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    private void showPaySuccess() {
        Logger.debug("GooglePay", "successPay");
        if (mSuccessDialog != null && !mSuccessDialog.isShowing()) {
            mSuccessDialog.isSuccess(true);
            mSuccessDialog.show();
        }
    }

    /**
     * Example: GOOGLE with mProductType subs gives GoogleSubsPayHelper; GOOGLE with any type other
     * than inapp or subs, or a channel such as HUAWEI that has no case here, returns null and no
     * payment starts.
     */
    private BillingManager createPayHelper(String type) {
        BillingManager helper = null;
        switch (type) {
            case "GOOGLE": {
                if (TextUtils.equals(mProductType, "inapp")) {
                    Logger.debug("GooglePay", "select INAPP, mProductID is " + mProductId);
                    helper =  new GoogleInAppPayHelper(this,mProductId,mPayCallback);
                }
                if (TextUtils.equals(mProductType, "subs")) {
                    Logger.debug("GooglePay", "select SUBS, mProductID is " + mProductId);
                    helper = new GoogleSubsPayHelper(this, mProductId, mPayCallback);
                }
                break;
            }
            case "WECHAT":
                helper = new WeChatPayHelper(this, "cn.cybemex.werewolf.60diamonds", null);
                break;
        }
        return helper;
    }

    private void showGooglePayError(String reason) {
        Logger.debug("GooglePay", "googlePayError, reason is: " + reason);
        if (mErrorDialog != null && !mErrorDialog.isShowing()) {
            mErrorDialog.isSuccess(false);
            mErrorDialog.setReason(reason);
            mErrorDialog.show();
        }
    }


    /**
     * Dismissing the chooser here fires no cancel callback, because confirming cleared its
     * needNotify flag first. Tourists and users without an id or token close the page instead of
     * paying.
     */
    private void onPayTypeSelected(String type) {
        Logger.debug("GooglePay", "onCreate: Select Type is " + type);
        if (mPayDialog != null) {
            mPayDialog.dismiss();
        }
        if (Utils.checkUserIdIsTourist(GlobalUserState.getGlobalState().getUserId())) {
            Logger.debug("GooglePay", "intercept Tour");
            finish();
            return;
        }
        if (TextUtils.isEmpty(GlobalUserState.getGlobalState().getUserId()) || TextUtils.isEmpty(GlobalUserState.getGlobalState().getToken())) {
            Logger.debug("GooglePay", "intercept Tour");
            finish();
            return;
        }
        mPayHelper = createPayHelper(type); //创建支付Helper
        if (mPayHelper != null) {
            Logger.debug("GooglePay", "start pay");
            mPayHelper.startPay();
        }
    }

    /**
     * Releases the helper here as well as in onDestroy; setting it to null makes the later release
     * a no-op.
     */
    @Override
    public void finish() {
        super.finish();
        if (mPayHelper != null) {
            mPayHelper.release();
            mPayHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the first chance at the result; only results it does not handle reach
        // the default handling.
        if (mPayHelper != null && mPayHelper.handleActivityResult(this, requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onActivityWindowInitFinish() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarColor(this, android.R.color.transparent);
        mProductId = IntentDataHelper.getProductId(getIntent());
        mProductType = IntentDataHelper.getType(getIntent());
        mLoadingDialog = new PayLoadingDialog(this);
        Logger.debug(TAG, "mProductID" + mProductId);
        // Error dialog: its first action finishes the page, its second shows loading again and
        // asks the helper to repay.
        mErrorDialog = new PayResultDialog(this, () -> finish(), () -> {
            setLoadingVisible(true);
            if (mPayHelper != null) {
                Logger.debug("GooglePay", "repay");
                mPayHelper.repay();
            }
        });
        mSuccessDialog = new PayResultDialog(this, () -> closePayPage(), () -> retryServerReport());
        // Cancelling the chooser finishes the activity; choosing a channel goes to
        // onPayTypeSelected.
        mPayDialog = new PayDialog(this, () -> onPayDialogCancelled(), (type) -> onPayTypeSelected(type));
        mPayDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy: ");
        if (mPayHelper != null) {
            mPayHelper.release();
            mPayHelper = null;
        }
    }

}
