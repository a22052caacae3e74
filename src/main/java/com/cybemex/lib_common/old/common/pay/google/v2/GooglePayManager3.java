/*
 * Runs a Google Play one-time (inapp) purchase of the product payId, reports it to the server, and
 * consumes it only after the server accepts it. initialize or checkState start a query of owned
 * purchases. onPurchasesQuery then either recovers an owned purchase of payId (report it, consume
 * it, then launch a new purchase) or launches a new purchase straight away. A new purchase arrives
 * in onPurchasesUpdated, is stored in orderDao, is reported with up to five resends, and is
 * consumed once the server returns 2000. Every report goes through reportToServer, which replaces
 * reportTask so that cleanup can resend the latest attempt; ReportTask handles each server answer
 * on the main thread.
 */
package com.cybemex.lib_common.old.common.pay.google.v2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonSyntaxException;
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
import app.LogicUtils;
import app.SafeRunner;

/**
 * 一次性商品（inapp）的 Google Play 支付
 */
public class GooglePayManager3 extends PayHandler implements GooglePayManager2.BillingCallback {

    public static final String TAG = "GooglePay";

    // Billing 客户端封装
    public final GooglePayManager2 billingHelper;

    // 一次性商品类型
    public final String productType = "inapp";

    // 主线程 Handler
    public final MainThreadPoster uiHandler = new MainThreadPoster();

    // 订单数据库
    public KeyValueDaoHelper orderDao;

    // 最近一次上报任务（用于 cleanup 重试）
    public ReportTask reportTask = null;

    // 发起购买流程
    public final Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            // Launches the purchase flow for payId. It is passed to billingHelper.runWhenReady
            // from two places: from onPurchasesQuery when no owned purchase matches, and from
            // consumeResultCallback after a recovered purchase has been consumed.
            billingHelper.launchPurchase(payId, productType);
        }
    };

    /**
     * Each instance creates its own GooglePayManager2 and passes itself as the BillingCallback, so
     * billing results arrive at the callback methods of this class.
     */
    public GooglePayManager3(Activity activity, String payId, PayListener listener) {
        super(payId, listener);
        billingHelper = new GooglePayManager2(activity, this);
        orderDao = new KeyValueDaoHelper();
    }

    @Override
    public void initialize() {
        // 开始支付流程
        if (listener != null) {
            listener.onStart();
        }
        // 查询已购买的商品
        billingHelper.startQueryInAppPurchases();
    }

    /**
     * Clears uiHandler and nulls orderDao and reportTask. The orderDao null checks elsewhere then
     * skip the database, and cleanup has no task left to resend.
     */
    @Override
    public void release() {
        billingHelper.destroy();
        uiHandler.removeAll();
        orderDao = null;
        reportTask = null;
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
        billingHelper.startQueryInAppPurchases();
    }

    /**
     * Resends with retryCount -1, so a single failure goes straight to notifyError.
     * reportToServerNoRetry stores a fresh task with the same fields and callback, so calling
     * cleanup again resends the report once more.
     */
    @Override
    public void cleanup() {
        // 如果有未完成的上报任务，重新上报一次（不再重试）
        if (reportTask != null) {
            if (listener != null) {
                listener.onStart();
            }
            reportToServerNoRetry(
                    reportTask.getUserId(),
                    reportTask.getToken(),
                    reportTask.getOrderId(),
                    reportTask.getSignature(),
                    reportTask.getData(),
                    reportTask.getCallback()
            );
        }
    }

    @Override
    public void onSetupFinished() {
    }

    @Override
    public void onSetupError(int result) {
        notifyState(result);
    }

    @Override
    public void onPurchasesQuery(List<Purchase> purchases) {
        Logger2.d(TAG, "onPurchasesQuery: " + purchases);

        // 检查是否有需要补单的商品
        for (Purchase purchase : purchases) {
            // If the string from getOriginalJson() fails to parse, sku stays null and the purchase is skipped.
            String sku = null;
            try {
                JSONObject object = new JSONObject(purchase.getOriginalJson());
                sku = object.optString("productId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the first owned purchase whose productId equals payId is handled, and both
            // branches return without launching a purchase here. The new purchase is launched
            // later by consumeResultCallback. If orderDao is null, the match is skipped and the
            // loop continues.
            if (TextUtils.equals(sku, payId)) {
                Logger2.d(TAG, "onPurchasesQuery: Find a old Sku,report And Consume it first");
                if (orderDao != null) {
                    // Lookup by orderId matches deleteOrder, which removes entries by the same
                    // orderId once the server returns 2000.
                    UserPayOrderEntity orderEntity = orderDao.query(purchase.getOrderId());
                    if (orderEntity == null) {
                        Logger2.d(TAG, "onPurchasesQuery: We don't find this order in database");
                        // With no local record, the purchase is reported under the currently
                        // signed-in user and token.
                        reportPurchase(GlobalUserState.getGlobalState().getUserId(),
                                GlobalUserState.getGlobalState().getToken(), purchase);
                    } else {
                        Logger2.d(TAG, "onPurchasesQuery: We find this order in database");
                        // With a local record, the userId comes from the record while the token is
                        // the current global one.
                        String userId = orderEntity.getUserId();
                        String token = GlobalUserState.getGlobalState().getToken();
                        // Recovery stops with error 2004 and no new purchase when any of these
                        // holds: the stored userId is empty, the current token is empty, or
                        // LogicUtils.isNumeric accepts the userId.
                        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token) || LogicUtils.isNumeric(userId)) {
                            Logger2.d(TAG, "server error, userId or token is null");
                            notifyError(2004, PayErrors.describeServerError(2004));
                            return;
                        }
                        Logger2.d(TAG, "reportToServerNotRetry");
                        reportPurchase(userId, token, purchase);
                    }
                    return;
                }
            }
        }

        // 无补单，尝试购买新商品
        Logger2.d(TAG, "onPurchasesQuery: begin initiatePurchaseFlow");
        // Reached when no owned purchase matches payId, or when orderDao is null.
        billingHelper.runWhenReady(reportRunnable);
    }

    /**
     * Reports a recovered purchase once, with no resends. Only a 2000 result runs the callback,
     * which consumes the purchase through query and then launches the new purchase. Any other
     * outcome ends in notifyError and leaves the purchase unconsumed, so a later query can find it
     * again.
     */
    public final void reportPurchase(String userId, String token, Purchase purchase) {
        String orderId = purchase.getOrderId();
        String signature = purchase.getSignature();
        String data = purchase.getOriginalJson();
        reportToServerNoRetry(userId, token, orderId, signature, data, () -> {
            // 上报成功后消耗商品
            query(purchase);
        });
    }

    /**
     * Each matching purchase is stored before it is reported. If the report never succeeds,
     * onPurchasesQuery can find it later through orderDao.query(purchase.getOrderId()). A failed insert is
     * only reported, and the server report still goes ahead.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        Logger2.d(TAG, "onPurchasesUpdated: " + purchases);

        // A null list is passed to notifyState as code 6, and nothing is stored or reported.
        if (purchases == null) {
            notifyState(6);
            return;
        }

        // 处理购买结果
        for (Purchase purchase : purchases) {
            try {
                JSONObject object = new JSONObject(purchase.getOriginalJson());
                String sku = object.optString("productId");
                // Only purchases of payId are handled. A JSON parse failure skips just that
                // purchase, and the loop goes on to the next one.
                if (TextUtils.equals(sku, payId)) {
                    // The consume step is wrapped so that consumeThen can run it after the server
                    // returns 2000, never before.
                    Runnable runnable = () -> {
                        consume(purchase); // 消耗商品
                    };
                    Logger2.d(TAG, "pay success: " + purchase.getOrderId() + ", so insert it into db");
                    ReportRobot.robot.report("GOOGLE_PAY_SUCCESS");
                    UserPayOrderEntity orderEntity = new UserPayOrderEntity();
                    orderEntity.setUserId(GlobalUserState.getGlobalState().getUserId());
                    orderEntity.setOrderState(-1);
                    orderEntity.setProductId(sku);
                    orderEntity.setPackageName(purchase.getPackageName());
                    orderEntity.setOrderId(purchase.getOrderId());
                    orderEntity.setPurchaseTime(purchase.getPurchaseTime());
                    orderEntity.setPurchaseToken(purchase.getPurchaseToken());
                    orderEntity.setPurchaseData(purchase.getOriginalJson());
                    orderEntity.setSignature(purchase.getSignature());
                    orderEntity.setOtherData1("0");
                    orderEntity.setOtherData2(GlobalUserState.getGlobalState().getToken());
                    try {
                        if (orderDao != null) {
                            orderDao.insert(orderEntity);
                        }
                        Logger2.d(TAG, "insert it into db success");
                    } catch (Exception e) {
                        e.printStackTrace();
                        SafeRunner.runSafely(() -> onInsertOrderError(e));
                    }
                    String userId = orderEntity.getUserId();
                    String orderId = purchase.getOrderId();
                    String token = GlobalUserState.getGlobalState().getToken();
                    String signature = purchase.getSignature();
                    String data = purchase.getOriginalJson();
                    // retryCount 5 allows the first request plus up to five resends, six requests
                    // in all, before notifyError. Only a 2000 result runs the callback, which
                    // hands the consume to billingHelper.runWhenReady.
                    reportToServerOnce(userId, token, orderId, signature, data, () -> consumeThen(runnable));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPurchasesQueryError(int errorCode) {
        // This and the billing error callbacks below it pass their code to notifyState. None of
        // them retries or touches orderDao.
        notifyState(errorCode);
    }

    @Override
    public void onPurchasesUpdatedError(int errorCode) {
        notifyState(errorCode);
    }

    @Override
    public void onPurchaseFlowError(int errorCode) {
        notifyState(errorCode);
    }

    @Override
    public void onConsumeSuccess(String purchaseToken) {
        Logger2.d(TAG, "onConsumeSuccess: " + purchaseToken);
        if (listener != null) {
            // This is the only call to listener.onSuccess in this class.
            listener.onSuccess();
        }
    }

    @Override
    public void onConsumeError(int errorCode) {
        notifyState(errorCode);
    }

    /**
     * 消费结果回调
     *
     * 消费成功后发起购买流程
     */
    private void consumeResultCallback(BillingResult billingResult, String purchaseToken) {
        // When the response code is 0, the recovered purchase has been consumed and the new purchase is
        // launched. Any other value ends with notifyState(6) and no purchase.
        if (billingResult.getResponseCode() == 0) {
            Logger2.d(TAG, "onPurchasesQuery: consumeAsync ok");
            billingHelper.runWhenReady(reportRunnable);
        } else {
            Logger2.d(TAG, "onPurchasesQuery: consumeAsync error");
            notifyState(6);
        }
    }

    /**
     * 消费商品
     */
    private void query(Purchase purchase) {
        // 开始消费商品
        // 消费结果回调
        billingHelper.scheduleConsume(purchase.getPurchaseToken(), (billingResult, purchaseToken) -> {
            consumeResultCallback(billingResult, purchaseToken);
        });
    }

    /**
     * 消费商品
     */
    private void consume(Purchase purchase) {
        // Unlike query, no per-call result callback is passed here.
        billingHelper.consume(purchase.getPurchaseToken());
        Logger2.d(TAG, "start consumeAsync");
    }

    /**
     * 就绪后执行任务
     */
    private void consumeThen(Runnable runnable) {
        billingHelper.runWhenReady(runnable);
    }

    private static void onInsertOrderError(Exception e) {
        Logger2.d(TAG, "insert it into db error: " + e.getMessage());
        ReportRobot.robot.report("INSERT_PAY_ORDER_FAILED");
    }

    /**
     * With -1, canRetry is false from the start, so the first failure calls notifyError.
     */
    public final void reportToServerNoRetry(String userId, String token, String orderId, String signature,
                                            String data, Runnable callback) {
        reportToServer(userId, token, orderId, signature, data, callback, -1);
    }

    public final void reportToServerOnce(String userId, String token, String orderId, String signature,
                                         String data, Runnable callback) {
        reportToServer(userId, token, orderId, signature, data, callback, 5);
    }

    /**
     * Only signature and data go into the request body. userId and orderId are kept in the task,
     * where they are used for logging, removing the order from the database, and resending. A
     * JSONException while building the body is only printed, and the request is still sent.
     */
    public final void reportToServer(String userId, String token, String orderId, String signature,
                                     String data, Runnable callback, int retryCount) {
        Logger2.d(TAG, "reportToServer: " + userId + "," + orderId);
        JSONObject object = new JSONObject();
        try {
            object.put("signature", signature);
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // reportTask is overwritten on every call, retries included, so it holds the latest
        // attempt together with its remaining retry count.
        reportTask = new ReportTask(userId, token, orderId, signature, data, callback, retryCount);
        RequestTask.builder()
                .cache(false)
                .token(token)
                .url("/pay/googlePay")
                .params(object)
                .callback(reportTask)
                .build()
                .execute();
    }

    /**
     * Callback for one report request that keeps every argument needed to resend it. Each result
     * is posted to uiHandler, and a resend builds a new ReportTask through reportToServer with
     * retryCount reduced by one.
     */
    public class ReportTask implements RequestCallback {

        public final String userId;
        public final String token;
        public final String orderId;
        public final String signature;
        public final String data;
        public final Runnable callback;
        public final int retryCount;

        public ReportTask(String userId, String token, String orderId, String signature, String data,
                          Runnable callback, int retryCount) {
            this.userId = userId;
            this.token = token;
            this.orderId = orderId;
            this.signature = signature;
            this.data = data;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        public ReportTask copy() {
            Logger2.d(TAG, "cloneOne Task " +
                    "userId=" + userId +
                    ",orderId=" + orderId +
                    ",signature=" + signature +
                    ",data=" + data +
                    ",retryCount=" + retryCount);
            return new ReportTask(userId, token, orderId, signature, data, callback, retryCount);
        }

        public String getData() {
            return data;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public String getSignature() {
            return signature;
        }

        public Runnable getCallback() {
            return callback;
        }

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        @Override
        public void onError(Exception e) {
            // Network exceptions use code -1 with the localized network-unavailable message.
            // Server failures pass their own code and reason. Both go through retryOrFail.
            uiHandler.post(() -> onNetworkError());
        }

        @Override
        public void onFailed(int code, String reason) {
            uiHandler.post(() -> onFailure(code, reason));
        }

        @Override
        public void onSuccess(String response) {
            uiHandler.post(() -> {
                try {
                    Logger2.d(TAG, "report to server success, response is " + response);
                    PurchaseResult result = JsonUtils.getGson().fromJson(response, PurchaseResult.class);
                    // An empty purchase list is treated as error 2003 and is resent while retries
                    // remain.
                    if (result.purchase.size() == 0) {
                        Logger2.d(TAG, "but purchase size is 0");
                        ReportRobot.robot.report("SERVER_RETURN_DATA_ERROR_SIZE_0");
                        retryOrFail(2003, PayErrors.describeServerError(2003));
                        return;
                    }

                    // Only the first result item decides the outcome.
                    PurchaseResult.PurchaseResultItem resultItem = result.purchase.get(0);
                    Logger2.d(TAG, "result is " + resultItem.getOp_result());

                    switch (resultItem.getOp_result()) {
                        case 2000:
                            Logger2.d(TAG, "reportToServer");
                            // The local order is removed before the callback runs, so a later
                            // onPurchasesQuery no longer finds a record for it.
                            SafeRunner.runSafely(() -> deleteOrder());
                            ReportRobot.robot.report("GOOGLE_PAY_SERVER_SUCCESS");
                            Logger2.d(TAG, "reportToServer onSuccess:");
                            // For a new purchase, the callback schedules the consume. For a
                            // recovered purchase, it consumes and then launches the new purchase.
                            if (callback != null) {
                                callback.run();
                            }
                            EventReporter.trackEvent("bs0f9m");
                            // Revenue is tracked twice, once under the event token from the server
                            // and once under a fixed token, and only when both the event token and
                            // the revenue are present.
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
                            break;
                        // Server codes 2001 to 2006 are passed through as the error code. Any
                        // other value is reported as 2003.
                        case 2001:
                        case 2002:
                        case 2003:
                        case 2004:
                        case 2005:
                        case 2006:
                            Logger2.d(TAG, "reportToServer onError:");
                            retryOrFail(resultItem.getOp_result(), PayErrors.describeServerError(resultItem.getOp_result()));
                            break;
                        default:
                            Logger2.d(TAG, "reportToServer onError:");
                            retryOrFail(2003, PayErrors.describeServerError(2003));
                            break;
                    }
                } catch (JsonSyntaxException e) {
                    Logger2.d(TAG, "reportToServer success, callback JsonSyntaxException:" + e);
                    e.printStackTrace();
                    // A response that Gson cannot parse is also handled as 2003.
                    retryOrFail(2003, PayErrors.describeServerError(2003));
                }
            });
        }

        private void deleteOrder() {
            if (orderDao != null) {
                Logger2.d(TAG, "server pay success, delete form db:" + orderId);
                orderDao.removeByKey(orderId);
            }
        }

        private void onNetworkError() {
            Logger2.d(TAG, "reportToServer onError:");
            retryOrFail(-1, OnlineStatusFormatter.getLocalizedString(R.string.network_is_unavailable));
        }

        private void onFailure(int code, String reason) {
            Logger2.d(TAG, "reportToServer onError:");
            retryOrFail(code, reason);
        }

        public final boolean canRetry() {
            // retryCount counts the resends still allowed: 5 allows up to five, while 0 and -1
            // allow none.
            return retryCount > 0;
        }

        /**
         * A resend happens at once, with no delay, and keeps the same callback, so a later 2000
         * still completes the flow. For example, a failure at retryCount 1 resends with 0, and a
         * failure of that resend calls notifyError.
         */
        public final void retryOrFail(int errorCode, String message) {
            if (canRetry()) {
                int nextRetryCount = retryCount - 1;
                reportToServer(userId, token, orderId, signature, data, callback, nextRetryCount);
            } else {
                notifyError(errorCode, message);
            }
        }
    }
}
