/*
 * Resends stored Google Play orders to the server, covering both subscriptions and one-off
 * purchases. run reads every row from KeyValueDaoHelper and streams the rows through an RxJava
 * Observable into V2OrderSubscriber. Rows with orderState -2 go to /vip/werewolf/active_android
 * with their purchase data as receipt, and are deleted on success. Other rows, unless onlySubs is
 * set, go to /pay/googlePay with signature and data; they are deleted when the server answers
 * op_result 2000, or else the text retry count in otherData1 is bumped, up to 20. Each branch ends
 * by requesting the next row.
 */
package com.cybemex.lib_common.old.common.pay.google.v2;

import android.text.TextUtils;

import app.SafeRunner;
import lifecycle.Destroyable;
import app.chat.model.UserPayOrderEntity;
import app.database.KeyValueDaoHelper;
import app.util4.JsonUtils;
import app.game2.RequestCallback;
import app.game2.RequestTask;
import app.toolkit.LogUtils;

import com.cybemex.lib_common.old.model.PurchaseResult;
import com.cybemex.lib_common.old.utils.CommonUtils;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class GooglePayV2OrderTask implements Runnable, Destroyable {

    private static final String TAG = "GooglePay_V2OrderTask";

    /**
     * Set in both constructors and nulled by destroy. Every use checks it for null, so a destroyed
     * task skips its database work.
     */
    KeyValueDaoHelper mDaoV2Helper;

    /**
     * When true, only subscription rows (orderState -2) are sent, and all other rows are passed
     * over unchanged.
     */
    boolean onlySubs = false;

    /**
     * GooglePaySubsV2Task uses this form with true after it reports subscriptions.
     */
    public GooglePayV2OrderTask(boolean onlySubs) {
        this.mDaoV2Helper = new KeyValueDaoHelper();
        this.onlySubs = onlySubs;
    }

    /**
     * Leaves onlySubs false, so both kinds of row are resent.
     */
    public GooglePayV2OrderTask() {
        this.mDaoV2Helper = new KeyValueDaoHelper();
    }


    @Override
    public void destroy() {
        // Drops only the DAO; a later run just logs, since run checks the DAO first.
        this.mDaoV2Helper = null;
    }


    @Override
    public void run() {
        LogUtils.info(TAG, "run: begin googlePayV2OrderTask ");
        // If the task was destroyed, run only logs its begin and end lines.
        if (mDaoV2Helper != null) {
            List<UserPayOrderEntity> errorList = mDaoV2Helper.getAll();
            // An empty table destroys the task at once; otherwise the DAO stays set for the
            // callbacks that update or delete rows.
            if (errorList == null || errorList.isEmpty()) {
                LogUtils.info(TAG, "no error order");
                destroy();
                return;
            }
            int length = errorList.size();
            LogUtils.info(TAG, "begin postIntoWorkerPool Task");
            // onBackpressureBuffer() with no capacity keeps any number of rows the subscriber has
            // not yet asked for.
            Observable.from(errorList)
                    .onBackpressureBuffer()
                    .subscribe(new V2OrderSubscriber(GooglePayV2OrderTask.this));
            LogUtils.info(TAG, "end postIntoWorkerPool Task");
        }
        LogUtils.info(TAG, "run: end googlePayV2OrderTask ");
    }

    /**
     * Handles one row per onNext; every branch ends with request(1), either directly or from the
     * callback once the server replies.
     */
    private class V2OrderSubscriber extends Subscriber<UserPayOrderEntity> {

        private final GooglePayV2OrderTask task;

        private V2OrderSubscriber(GooglePayV2OrderTask task) {
            this.task = task;
        }

        @Override
        public void onStart() {
            LogUtils.info(TAG, "onStart: ");
        }

        @Override
        public void onCompleted() {
            LogUtils.info(TAG, "onCompleted: ");
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.info(TAG, "onError: " + e.getMessage());
        }

        @Override
        public void onNext(UserPayOrderEntity entity) {
            // A null row is skipped by asking for the next one.
            if (entity == null) {
                request(1);
                return;
            }
            // orderState -2 marks a subscription row: it is sent with its purchase data as a
            // receipt object and has no retry count.
            if (entity.getOrderState() == -2) {
                try {
                    // getPurchaseData must hold JSON text; if parsing fails, the catch below
                    // reports the row and moves on, and the row stays stored.
                    JSONObject receipt = new JSONObject(entity.getPurchaseData());
                    JSONObject params = new JSONObject();
                    params.put("receipt", receipt);
                    LogUtils.info(TAG, "start subs RequestTask");
                    String token = entity.getOtherData2();
                    if (TextUtils.isEmpty(token)) {
                        LogUtils.info(TAG, "Token is Null report");
                        reportErrorOrder("TokenNull", entity);
                        request(1);
                        return;
                    }
                    RequestTask.builder()
                            .setCacheEnabled(false)
                            .setToken(token)
                            .setUrl("/vip/werewolf/active_android")
                            .setBody(params)
                            .setCallback(new SubsReportCallback(V2OrderSubscriber.this, entity))
                            .build()
                            .execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                    reportErrorOrder("subs order ServerError", entity);
                    request(1);
                }
            } else {
                // With onlySubs set, a non-subscription row is left untouched for a later full
                // run.
                if (task.onlySubs) {
                    request(1);
                    return;
                }
                LogUtils.info(TAG, "start entity: " + entity);
                // otherData1 is the retry count as text; a row reading exactly "20" is reported as
                // RetryMax and skipped, but it stays stored. Example: a fresh row with empty
                // otherData1 becomes "1" after its first failure and is skipped after its
                // twentieth.
                if (task.intEqualString(entity.getOtherData1(), 20)) {
                    LogUtils.info(TAG, "retry has been max so ingore it");
                    reportErrorOrder("RetryMax", entity);
                    request(1);
                    return;
                }
                JSONObject params = new JSONObject();
                try {
                    params.put("signature", entity.getSignature());
                    params.put("data", entity.getPurchaseData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.info(TAG, "start RequestTask");
                // otherData2 holds the token used for the request; a row with an empty token is
                // reported as TokenNull and skipped.
                String token = entity.getOtherData2();
                if (TextUtils.isEmpty(token)) {
                    LogUtils.info(TAG, "Token is Null report");
                    reportErrorOrder("TokenNull", entity);
                    request(1);
                    return;
                }
                RequestTask.builder()
                        .setUrl("/pay/googlePay")
                        .setBody(params)
                        .setToken(token)
                        .setCacheEnabled(false)
                        .setCallback(new V2OrderReportCallback(V2OrderSubscriber.this, entity))
                        .build()
                        .execute();
            }
        }

        /**
         * Handles the /pay/googlePay reply for one row, then asks the subscriber for the next row.
         */
        private class V2OrderReportCallback implements RequestCallback {

            private final V2OrderSubscriber subscriber;
            private final UserPayOrderEntity entity;

            private V2OrderReportCallback(V2OrderSubscriber subscriber, UserPayOrderEntity entity) {
                this.subscriber = subscriber;
                this.entity = entity;
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.info(TAG, result);
                // Only the first purchase entry of the Gson-parsed reply is read; code 2000
                // removes the row by order id, and any other code increments and stores its retry
                // count.
                PurchaseResult purchaseResult = JsonUtils.getGson().fromJson(result, PurchaseResult.class);
                int op_result = purchaseResult.purchase.get(0).getOp_result();
                if (op_result == 2000) {
                    LogUtils.info(TAG, "Server pay success");
                    if (task.mDaoV2Helper != null) {
                        task.mDaoV2Helper.removeByKey(entity.getOrderId());
                        LogUtils.info(TAG, "deleteFinish");
                    }
                } else {
                    LogUtils.info(TAG, "Server pay failed");
                    /*如果没有成功、我们就尝试再次上报*/
                    entity.setOtherData1(task.intStringAdd(entity.getOtherData1()));
                    if (task.mDaoV2Helper != null) {
                        task.mDaoV2Helper.updateValue(entity.getUserId(), entity.getOrderId(), entity.getOtherData1());
                    }
                    LogUtils.info(TAG, "Server pay update record retry count");
                    reportErrorOrder("ServerError", entity);
                }
                subscriber.request(1);
            }

            @Override
            public void onFailed(int code, String message) {
                // On an error response the count is still bumped and saved inside
                // CommonUtils.runSafely, and the row is then reported as ServerError.
                CommonUtils.runSafely(() -> {
                    entity.setOtherData1(task.intStringAdd(entity.getOtherData1()));
                    if (task.mDaoV2Helper != null) {
                        task.mDaoV2Helper.updateValue(entity.getUserId(), entity.getOrderId(), entity.getOtherData1());
                    }
                });
                reportErrorOrder("ServerError", entity);
                subscriber.request(1);
            }

            @Override
            public void onError(Exception e) {
                // Same steps as onFailed, but reported as RequestException.
                CommonUtils.runSafely(() -> {
                    entity.setOtherData1(task.intStringAdd(entity.getOtherData1()));
                    if (task.mDaoV2Helper != null) {
                        task.mDaoV2Helper.updateValue(entity.getUserId(), entity.getOrderId(), entity.getOtherData1());
                    }
                });
                reportErrorOrder("RequestException", entity);
                subscriber.request(1);
            }
        }

        /**
         * Handles the subscription endpoint reply. Any success callback deletes the row without
         * reading the body; a failure only reports it, so the row is sent again on the next run.
         */
        private class SubsReportCallback implements RequestCallback {

            private final V2OrderSubscriber subscriber;
            private final UserPayOrderEntity entity;

            private SubsReportCallback(V2OrderSubscriber subscriber, UserPayOrderEntity entity) {
                this.subscriber = subscriber;
                this.entity = entity;
            }

            @Override
            public void onSuccess(String result) {
                if (task.mDaoV2Helper != null) {
                    task.mDaoV2Helper.removeByKey(entity.getOrderId());
                    LogUtils.info(TAG, "subs order deleteFinish");
                }
                subscriber.request(1);
            }

            @Override
            public void onFailed(int code, String message) {
                reportErrorOrder("subs order ServerError", entity);
                subscriber.request(1);
            }

            @Override
            public void onError(Exception e) {
                reportErrorOrder("subs order ServerError", entity);
                subscriber.request(1);
            }
        }

    }

    /**
     * True only if source parses as an int equal to expected; null or non-numeric text gives
     * false. Example: ("20", 20) is true, while ("", 20) is false.
     */
    public boolean intEqualString(String source, int expected) {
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
     * Null or empty gives "1" and "7" gives "8". Text that fails to parse is returned as is, and
     * "2147483647" becomes "-2147483648" under int arithmetic.
     */
    public String intStringAdd(String value) {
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
     * Null entities are ignored. Otherwise it builds the ErrorOrder text with Reason, OrderId,
     * UserId and the entity's toString, and sends it through ReportEventUtils2.reportErrorMessage
     * inside SafeRunner.runSafely.
     */
    public static void reportErrorOrder(String reason, UserPayOrderEntity entity) {
        if (entity == null) {
            return;
        }
        SafeRunner.runSafely(() -> {
            StringBuilder sb = new StringBuilder();
            sb.append("ErrorOrder").append("\n");
            sb.append("Reason: ").append(reason).append("\n");
            sb.append("OrderId:").append(entity.getOrderId()).append("\n");
            sb.append("UserId: ").append(entity.getUserId()).append("\n");
            sb.append("Data:").append(entity.toString());
            ReportEventUtils2.reportErrorMessage(sb.toString());
        });
    }

}
