/*
 * Resends Google Play purchases that were stored locally to the server's /pay/googlePay endpoint
 * and keeps a retry count for each order. run loads every saved UserPayOrderEntity from
 * KeyValueDaoHelper, sets taskCount to the list size and streams the list through an RxJava
 * Observable into OrderSubscriber. For each order the subscriber either skips it (retry count at
 * 20, or no token) or posts its signature and purchase data. OrderReportCallback then deletes the
 * row on server code 2000 or bumps its stored retry count otherwise. Every skip and every callback
 * calls finishOrder, which counts taskCount down and calls release at zero, dropping the DAO and
 * the Context.
 */
package com.cybemex.lib_common.old.common.pay.google;

import android.content.Context;
import android.text.TextUtils;

import app.LogicUtils;
import app.SafeRunner;
import app.chat.model.UserPayOrderEntity;
import app.database.KeyValueDaoHelper;
import app.util4.JsonUtils;
import logging.Logger2;
import app.game2.RequestCallback;
import app.game2.RequestTask;

import com.cybemex.lib_common.old.model.PurchaseResult;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.cybemex.lib_share.analytics.ReportRobot;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class GooglePayOrderTask implements Runnable {
    public static final String TAG = "GooglePay_OrderTask";
    /**
     * Held only until release, which sets it to null.
     */
    public Context context;
    /**
     * Snapshot of the stored orders taken in run; its size seeds taskCount.
     */
    public List<UserPayOrderEntity> pendingOrders;
    /**
     * Created in run and set to null by release; callbacks check it for null, so a reply that
     * arrives after release skips the database write.
     */
    public KeyValueDaoHelper orderDao = null;
    /**
     * Orders not yet finished; finishOrder takes one off for each order.
     */
    public int taskCount = 0;

    /**
     * Guards release so its clean-up runs at most once.
     */
    public boolean released = false;

    public GooglePayOrderTask(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when source parses as a base-10 int equal to expected; null, empty or
     * non-numeric text throws inside the try, the exception is swallowed and the result is false.
     * Example: ("20", 20) is true, while ("20 ", 20) and (null, 20) are false.
     */
    public boolean isIntEqual(String source, int expected) {
        boolean r = false;
        try {
            int current = Integer.parseInt(source);
            if (current == expected) {
                r = true;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Adds one to a retry count stored as text. Null or empty becomes "1" and "3" becomes "4".
     * Text that does not parse, such as "x" or "99999999999", is returned unchanged because the
     * exception is swallowed. The increment is plain int arithmetic, so "2147483647" becomes
     * "-2147483648".
     */
    public String incrementRetryCount(String value) {
        String next = value;
        try {
            if (TextUtils.isEmpty(value)) {
                next = "1";
            } else {
                int current = Integer.parseInt(value);
                current++;
                next = Integer.toString(current);
            }
        } catch (Exception e) {
        }
        return next;
    }

    /**
     * The first call sets released and drops orderDao and context; later calls only log. Callbacks
     * still pending after this keep running, but their orderDao null checks turn their database
     * writes into no-ops.
     */
    public final void release() {
        if (!released) {
            released = true;
            if (orderDao != null) {
                orderDao = null;
            }
            if (context != null) {
                context = null;
            }
        }
        Logger2.debug(TAG, "release Finish");
    }

    public final void logThreadName() {
        Logger2.debug(TAG, "Thread Name =" + Thread.currentThread().getName());
    }

    /**
     * Synchronized so decrements from separate callbacks cannot interleave and lose a count. The
     * test is <= 0, so a count already at or below zero still calls release, and its flag keeps
     * the clean-up to one run.
     */
    private synchronized void finishOrder() {
        taskCount--;
        if (taskCount <= 0) {
            release();
        }
    }

    /**
     * Handles one stored order per onNext. Each order ends with task.finishOrder, called directly
     * when the order is skipped or from OrderReportCallback after the server answers.
     */
    private class OrderSubscriber extends Subscriber<UserPayOrderEntity> {

        private final GooglePayOrderTask task;

        private OrderSubscriber(GooglePayOrderTask task) {
            this.task = task;
        }

        @Override
        public void onStart() {
            Logger2.debug(TAG, "onStart: ");
            task.logThreadName();
        }

        @Override
        public void onCompleted() {
            Logger2.debug(TAG, "onCompleted: ");
        }

        @Override
        public void onError(Throwable e) {
            // Stream errors are only logged; finishOrder is not called from here.
            Logger2.debug(TAG, "onError: " + e.getMessage());
        }

        @Override
        public void onNext(UserPayOrderEntity entity) {
            Logger2.debug(TAG, "start entity: " + entity);
            // otherData1 holds the retry count as text. At exactly 20 the order is reported as
            // RetryMax and left out of this run, but its row is kept. Example: a row that failed
            // 20 times reads "20" and is skipped, while "19" is still sent.
            if (task.isIntEqual(entity.getOtherData1(), 20)) {
                Logger2.debug(TAG, "retry has been max so ingore it");
                reportErrorEntityWithReasonAsync("RetryMax", entity);
                task.finishOrder();
                return;
            }
            task.logThreadName();
            JSONObject params = new JSONObject();
            try {
                params.put("signature", entity.getSignature());
                params.put("data", entity.getPurchaseData());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Logger2.debug(TAG, "start RequestTask");
            // otherData2 carries the auth token for the request. Without it the order cannot be
            // sent, so it is reported as TokenNull, counted as finished, and the next order is
            // requested.
            String token = entity.getOtherData2();
            if (TextUtils.isEmpty(token)) {
                Logger2.debug(TAG, "Token is Null report");
                reportErrorEntityWithReasonAsync("TokenNull", entity);
                task.finishOrder();
                request(1);
                return;
            }
            // Counts one resend attempt with the analytics robot before the request goes out.
            ReportRobot.robot.report("INNER_REPORT_ORDER");
            // The callback receives both this subscriber and the entity, so it can update the row
            // and then ask for the next order.
            RequestTask.create(false, "/pay/googlePay", token, params, new OrderReportCallback(this, entity))
                    .execute();
        }

        /**
         * Finishes one order after the server replies: it deletes or updates the row, reports
         * failures, calls finishOrder and requests the next order from the subscriber.
         */
        private class OrderReportCallback implements RequestCallback {

            private final OrderSubscriber subscriber;
            private final UserPayOrderEntity entity;

            private OrderReportCallback(OrderSubscriber subscriber, UserPayOrderEntity entity) {
                this.subscriber = subscriber;
                this.entity = entity;
            }

            @Override
            public void onSuccess(String result) {
                task.logThreadName();
                Logger2.debug(TAG, result);
                // The reply is parsed with Gson and only the first entry of purchase is read;
                // op_result 2000 is the success code that lets the row be deleted by order id.
                PurchaseResult purchaseResult = JsonUtils.getGson().fromJson(result, PurchaseResult.class);
                int op_result = purchaseResult.purchase.get(0).getOp_result();
                if (op_result == 2000) {
                    Logger2.debug(TAG, "Server pay success");
                    if (task.orderDao != null) {
                        task.orderDao.removeByKey(entity.getOrderId());
                        Logger2.debug(TAG, "deleteFinish");
                    }
                } else {
                    Logger2.debug(TAG, "Server pay failed");
                    /*如果没有成功、我们就尝试再次上报*/
                    entity.setOtherData1(task.incrementRetryCount(entity.getOtherData1()));
                    if (task.orderDao != null) {
                        task.orderDao.updateValue(entity.getUserId(), entity.getOrderId(), entity.getOtherData1());
                    }
                    Logger2.debug(TAG, "Server pay update record retry count");
                    reportErrorEntityWithReasonAsync("ServerError", entity);
                }
                task.finishOrder();
                subscriber.request(1);
            }

            @Override
            public void onFailed(int code, String message) {
                // The count update runs inside SafeRunner.runSafely; the report, finishOrder and
                // request(1) run after it, outside that wrapper.
                SafeRunner.runSafely(() -> {
                    entity.setOtherData1(task.incrementRetryCount(entity.getOtherData1()));
                    if (task.orderDao != null) {
                        task.orderDao.updateValue(entity.getUserId(), entity.getOrderId(), entity.getOtherData1());
                    }
                });
                reportErrorEntityWithReasonAsync("ServerError", entity);
                task.finishOrder();
                subscriber.request(1);
            }

            @Override
            public void onError(Exception e) {
                // Same steps as onFailed, but reported as RequestException.
                SafeRunner.runSafely(() -> {
                    entity.setOtherData1(task.incrementRetryCount(entity.getOtherData1()));
                    if (task.orderDao != null) {
                        task.orderDao.updateValue(entity.getUserId(), entity.getOrderId(), entity.getOtherData1());
                    }
                });
                reportErrorEntityWithReasonAsync("RequestException", entity);
                task.finishOrder();
                subscriber.request(1);
            }
        }
    }

    @Override
    public void run() {
        // The DAO is created here rather than in the constructor, so the task holds no database
        // helper until it runs.
        orderDao = new KeyValueDaoHelper();
        /*第一步、我们需要把出错的任务都拿出来*/
        pendingOrders = orderDao.getAll();
        /*如果List<UserPayOrder>为空的话代表没有需要处理的任务*/
        if (LogicUtils.isNull(pendingOrders)) {
            Logger2.debug(TAG, "no error order");
            release();
            return;
        }
        /*拿到对应的List<UserPayOrder>*/
        taskCount = pendingOrders.size();
        if (taskCount == 0) {
            Logger2.debug(TAG, "Task length is 0");
            release();
            return;
        }
        Logger2.debug(TAG, "begin postIntoWorkerPool Task");
        Logger2.debug(TAG, pendingOrders.toString());
        // onBackpressureBuffer(500) holds up to 500 orders that the subscriber has not yet
        // requested; from here on OrderSubscriber drives the work.
        Observable.from(pendingOrders)
                .onBackpressureBuffer(500)
                .subscribe(new OrderSubscriber(this));
        Logger2.debug(TAG, "end postIntoWorkerPool Task");
        // release() runs once every pending order has been handled by its callback or skipped.
    }

    /*=================================================工具方法=========================================*/
    public static void reportErrorOrder(String reason, String orderId, String userId) {
        // Builds a report with ErrorOrder, Reason, OrderId and UserId, one per line, and passes it
        // to ReportEventUtils2.reportErrorMessage.
        StringBuilder sb = new StringBuilder();
        sb.append("ErrorOrder").append("\n");
        sb.append("Reason: ").append(reason).append("\n");
        sb.append("OrderId:").append(orderId).append("\n");
        sb.append("UserId: ").append(userId).append("\n");
        ReportEventUtils2.reportErrorMessage(sb.toString());
    }

    /**
     * Like reportErrorOrder but with no Reason line; it takes the ids from the entity and appends
     * the entity's toString after Data:.
     */
    public static void reportErrorEntity(UserPayOrderEntity entity) {
        StringBuilder sb = new StringBuilder();
        sb.append("ErrorOrder").append("\n");
        sb.append("OrderId:").append(entity.getOrderId()).append("\n");
        sb.append("UserId: ").append(entity.getUserId()).append("\n");
        sb.append("Data:").append(entity.toString());
        ReportEventUtils2.reportErrorMessage(sb.toString());
    }

    /**
     * Combines both forms: a Reason line plus the entity's ids and toString. Every failure path in
     * OrderSubscriber uses this form through the Async wrapper.
     */
    public static void reportErrorEntityWithReason(String reason, UserPayOrderEntity entity) {
        StringBuilder sb = new StringBuilder();
        sb.append("ErrorOrder").append("\n");
        sb.append("Reason: ").append(reason).append("\n");
        sb.append("OrderId:").append(entity.getOrderId()).append("\n");
        sb.append("UserId: ").append(entity.getUserId()).append("\n");
        sb.append("Data:").append(entity.toString());
        ReportEventUtils2.reportErrorMessage(sb.toString());
    }

    /**
     * Runs reportErrorOrder inside SafeRunner.runSafely.
     */
    public static void reportErrorOrderAsync(String reason, String orderId, String userId) {
        SafeRunner.runSafely(() -> reportErrorOrder(reason, orderId, userId));
    }

    /**
     * Entities that LogicUtils.isNull rejects are not reported; otherwise
     * reportErrorEntityWithReason runs inside SafeRunner.runSafely.
     */
    public static void reportErrorEntityWithReasonAsync(String reason, UserPayOrderEntity entity) {
        if (LogicUtils.isNull(entity)) {
            return;
        }
        SafeRunner.runSafely(() -> reportErrorEntityWithReason(reason, entity));
    }

    /**
     * Same guard as above, wrapping reportErrorEntity with no reason.
     */
    public static void reportErrorEntityAsync(UserPayOrderEntity entity) {
        if (LogicUtils.isNull(entity)) {
            return;
        }
        SafeRunner.runSafely(() -> reportErrorEntity(entity));
    }

}
