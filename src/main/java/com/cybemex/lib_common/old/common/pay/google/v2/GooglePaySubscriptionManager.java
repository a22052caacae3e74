/*
 * Runs a Google Play subscription (subs) purchase of payId and reports it to the server; it is
 * never consumed. initialize or checkState query owned subscriptions, but onPurchasesQuery ignores
 * the result and always launches a new purchase. A purchase of payId that arrives in
 * onPurchasesUpdated is stored in orderDao, and its original JSON is sent as a receipt. Resends
 * happen only after network errors, at most five times. When the server answers, the callback
 * posts onReportSuccess, which removes the stored order and calls listener.onSuccess.
 */
package com.cybemex.lib_common.old.common.pay.google.v2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.PurchaseResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.ReportRobot;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.database.KeyValueDaoHelper;
import app.dispatch2.MainThreadPoster;
import app.chat.model.UserPayOrderEntity;
import app.util4.JsonUtils;
import log.Logger2;
import pay.PayErrors;
import app.pay.PayHandler;
import app.pay.PayListener;
import app.game2.RequestCallback;
import app.game2.RequestTask;
import app.event2.EventReporter;
import app.SafeRunner;

/**
 * 订阅商品（subs）的 Google Play 支付
 */
public class GooglePaySubscriptionManager extends PayHandler implements GooglePayManager2.BillingCallback {

    public static final String TAG_SUBSCRIPTION = "GooglePay_V2Subscription";

    // Billing 客户端封装
    public final GooglePayManager2 billingHelper;

    // 订阅商品类型
    public final String productType = "subs";

    // 主线程 Handler
    public final MainThreadPoster uiHandler = new MainThreadPoster();

    // 订单数据库
    public final KeyValueDaoHelper orderDao;

    // 最近一次上报任务（用于 cleanup 重试）
    public SubscriptionReportTask subscriptionTask = null;

    public GooglePaySubscriptionManager(Activity activity, String payId, PayListener listener) {
        super(payId, listener);
        // Each instance creates its own GooglePayManager2 and passes itself as the
        // BillingCallback, so billing results arrive at the callback methods of this class.
        billingHelper = new GooglePayManager2(activity, this);
        orderDao = new KeyValueDaoHelper();
    }

    /**
     * Billing codes go to listener.onInfo through getGoogleErrorMessage. Server-side errors go
     * through notifyError to listener.onError instead.
     */
    @Override
    public void notifyState(int code) {
        if (listener != null) {
            listener.onInfo(PayErrors.getGoogleErrorMessage(code));
        }
    }

    @Override
    public void initialize() {
        // 开始支付流程
        if (listener != null) {
            listener.onStart();
        }
        // 查询已购买的订阅
        billingHelper.startQuerySubscriptions();
    }

    @Override
    public void release() {
        // orderDao is final and is not cleared here, unlike in GooglePayManager3, so
        // onReportSuccess never skips the removal because of release.
        billingHelper.destroy();
        uiHandler.removeAll();
        subscriptionTask = null;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // 不处理 ActivityResult
        return false;
    }

    @Override
    public void checkState() {
        // 通知 GUI 支付正在进行
        if (listener != null) {
            listener.onStart();
        }
        // 启动查询流程
        billingHelper.startQuerySubscriptions();
    }

    @Override
    public void cleanup() {
        // 如果有未完成的上报任务，重新上报一次（不再重试）
        if (subscriptionTask != null) {
            if (listener != null) {
                listener.onStart();
            }
            reportToServer(
                    subscriptionTask.getToken(),
                    subscriptionTask.getReceipt(),
                    subscriptionTask.getCallback(),
                    -1
            );
        }
    }

    @Override
    public void notifyError(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    @Override
    public void onSetupFinished() {
        Logger2.d(TAG_SUBSCRIPTION, "onSetupFinished: ");
    }

    @Override
    public void onSetupError(int result) {
        Logger2.d(TAG_SUBSCRIPTION, "onSetupError: " + result);
        notifyState(result);
    }

    @Override
    public void onPurchasesQuery(List<Purchase> purchases) {
        Logger2.d(TAG_SUBSCRIPTION, "onPurchasesQuery: " + purchases);
        // 就绪后发起订阅购买
        Runnable runnable = this::queryAfterConsume;
        // The owned subscriptions are only logged. orderDao is never read in this class, so a
        // stored but unreported order is not resent from here.
        billingHelper.runWhenReady(runnable);
    }

    @Override
    public void onPurchasesQueryError(int errorCode) {
        Logger2.d(TAG_SUBSCRIPTION, "onPurchasesQueryError: " + errorCode);
        notifyState(errorCode);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        Logger2.d(TAG_SUBSCRIPTION, "onPurchasesUpdated: " + purchases);

        if (purchases == null) {
            // A null list is passed to notifyState as code 6, and nothing is stored or reported.
            notifyState(6);
            return;
        }

        for (Purchase purchase : purchases) {
            try {
                JSONObject object = new JSONObject(purchase.getOriginalJson());
                String sku = object.optString("productId");
                if (TextUtils.equals(sku, payId)) {
                    ReportRobot.robot.report("GOOGLE_PAY_SUCCESS");
                    UserPayOrderEntity orderEntity = new UserPayOrderEntity();
                    orderEntity.setUserId(GlobalUserState.getGlobalState().getUserId());
                    orderEntity.setOrderState(-2);
                    orderEntity.setProductId(sku);
                    orderEntity.setPackageName(purchase.getPackageName());
                    orderEntity.setOrderId(purchase.getOrderId());
                    orderEntity.setPurchaseTime(purchase.getPurchaseTime());
                    orderEntity.setPurchaseToken(purchase.getPurchaseToken());
                    orderEntity.setPurchaseData(purchase.getOriginalJson());
                    orderEntity.setSignature(purchase.getSignature());
                    orderEntity.setOtherData1("0");
                    orderEntity.setOtherData2(GlobalUserState.getGlobalState().getToken());
                    // A failed insert is only counted, and the report still goes ahead.
                    try {
                        if (orderDao != null) {
                            orderDao.insert(orderEntity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SafeRunner.runSafely(() -> onInsertOrderError());
                    }
                    try {
                        // The original JSON is parsed a second time and sent nested under the key
                        // receipt. No signature is sent, unlike in the inapp report.
                        JSONObject receipt = new JSONObject(purchase.getOriginalJson());
                        JSONObject object1 = new JSONObject();
                        object1.put("receipt", receipt);
                        // 订阅商品直接上报服务器（不需要消费）
                        reportToServerOnce(orderEntity.getOtherData2(), object1, () -> reportOrderAsync(orderEntity));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If building the receipt fails, the flow ends here with code -1 and the
                        // message for 2004, and the inserted order stays in orderDao.
                        notifyError(-1, PayErrors.describeServerError(2004));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPurchasesUpdatedError(int errorCode) {
        Logger2.d(TAG_SUBSCRIPTION, "onPurchasesUpdatedError: " + errorCode);
        notifyState(errorCode);
    }

    @Override
    public void onPurchaseFlowError(int errorCode) {
        Logger2.d(TAG_SUBSCRIPTION, "onPurchaseFlowError: " + errorCode);
        notifyState(errorCode);
    }

    @Override
    public void onConsumeSuccess(String purchaseToken) {
        // 订阅商品不需要消费
    }

    @Override
    public void onConsumeError(int errorCode) {
        // 订阅商品不需要消费
    }

    /**
     * 发起订阅购买流程
     */
    private void queryAfterConsume() {
        // Launches the subscription purchase. It is scheduled only from onPurchasesQuery.
        billingHelper.launchPurchase(payId, productType);
    }

    private static void onInsertOrderError() {
        ReportRobot.robot.report("INSERT_PAY_ORDER_FAILED");
    }

    private void reportOrderAsync(UserPayOrderEntity orderEntity) {
        // Posting instead of calling directly means onReportSuccess runs after handleResponse has
        // finished its revenue tracking.
        uiHandler.post(() -> onReportSuccess(orderEntity));
    }

    private void onReportSuccess(UserPayOrderEntity orderEntity) {
        if (orderDao != null) {
            // This is the only place a stored subscription order is removed, and the
            // listener.onSuccess call below is the only success signal in this class.
            orderDao.removeByKey(orderEntity.getOrderId());
            Logger2.d(TAG_SUBSCRIPTION, "sub report success delete order");
        }
        EventReporter.trackEvent("fs7mnf");
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public final void reportToServerOnce(String token, JSONObject receipt, Runnable callback) {
        reportToServer(token, receipt, callback, 5);
    }

    public final void reportToServer(String token, JSONObject receipt, Runnable callback, int retryCount) {
        Logger2.d(TAG_SUBSCRIPTION, "reportToServer: " + receipt);
        // subscriptionTask is replaced on every call, resends included, so cleanup resends the
        // latest attempt. Every resend reuses the same receipt object.
        subscriptionTask = new SubscriptionReportTask(token, receipt, callback, retryCount);
        RequestTask.builder()
                .cache(false)
                .token(token)
                .url("/vip/werewolf/active_android")
                .params(receipt)
                .callback(subscriptionTask)
                .build()
                .execute();
    }

    /**
     * 订阅上报任务（内部类）
     */
    public class SubscriptionReportTask implements RequestCallback {
        public final String token;
        public final JSONObject receipt;
        public final Runnable callback;
        public final int retryCount;

        public SubscriptionReportTask(String token, JSONObject receipt, Runnable callback, int retryCount) {
            this.token = token;
            this.receipt = receipt;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onSuccess(String response) {
            // Every server answer is handled on the main thread. No result code in the response is
            // checked, so any successful response counts as success.
            uiHandler.post(() -> handleResponse(response));
        }

        @Override
        public void onFailed(int code, String reason) {
            uiHandler.post(() -> onFailure(code, reason));
        }

        @Override
        public void onError(Exception e) {
            uiHandler.post(() -> onNetworkError());
        }

        public JSONObject getReceipt() {
            return receipt;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public Runnable getCallback() {
            return callback;
        }

        public String getToken() {
            return token;
        }

        private void handleResponse(String response) {
            // The callback runs before the response is parsed. When the callback is null, the
            // response is ignored entirely, revenue tracking included. Revenue is tracked under
            // the server's event token and a fixed token only when both the event token and the
            // revenue are present.
            if (callback != null) {
                callback.run();
                PurchaseResult result = JsonUtils.getGson().fromJson(response, PurchaseResult.class);
                if (result.adjust_report != null) {
                    if (!TextUtils.isEmpty(result.adjust_report.eventToken)
                            && result.adjust_report.revenue != null) {
                        EventReporter.trackEventWithValue(result.adjust_report.eventToken,
                                result.adjust_report.revenue.currency,
                                result.adjust_report.revenue.amount);
                        EventReporter.trackEventWithValue("ixxwyv",
                                result.adjust_report.revenue.currency,
                                result.adjust_report.revenue.amount);
                    }
                }
            }
        }

        private void onNetworkError() {
            Logger2.d(TAG_SUBSCRIPTION, "reportToServer onError:");
            // Network exceptions pass needRetry true, while server failures pass false and fail at
            // once even when retries remain.
            retryOrFail(-1, OnlineStatusFormatter.getLocalizedString(R.string.network_is_unavailable), true);
        }

        private void onFailure(int code, String reason) {
            Logger2.d(TAG_SUBSCRIPTION, "reportToServer onError:");
            retryOrFail(code, reason, false);
        }

        public final boolean canRetry() {
            // retryCount counts the resends still allowed; 0 and -1 allow none.
            return retryCount > 0;
        }

        // 仅网络错误时重试
        public final void retryOrFail(int errorCode, String message, boolean needRetry) {
            // Example with reportToServerOnce: retryCount 5 allows five resends after network
            // errors, six requests in all. A network error at retryCount 0 calls notifyError.
            if (canRetry() && needRetry) {
                int nextRetryCount = retryCount - 1;
                reportToServer(token, receipt, callback, nextRetryCount);
            } else {
                notifyError(errorCode, message);
            }
        }
    }
}
