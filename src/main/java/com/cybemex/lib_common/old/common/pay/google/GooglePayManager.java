/*
 * Finds in-app purchase orders that still need reporting, from the billing client's purchase query
 * and from a local key-value store. It sends each order to the server and, for orders the billing
 * client returned, consumes them once the server accepts. A check starts on the main thread in
 * startCheck and moves through onPurchasesQuery, or the error callbacks, into startDatabaseCheck.
 * It ends in checkFinish, which reports at once in background mode or asks the user through
 * PayManagerDialog. Reporting runs on a worker thread in run, which waits on pauseLock after each
 * accepted order until the main-thread consume or progress step calls resumeReport. The list
 * mCheckResult, the current user id and token, and isBlocking carry state across these threads
 * until finishBlocking or a retry from finishWork.
 */
package com.cybemex.lib_common.old.common.pay.google;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonSyntaxException;
import com.cybemex.lib_common.R;
import cybemex.project.common.dialog.EnterLoadingDialog;
import com.cybemex.lib_common.old.common.pay.google.v2.GooglePayManager2;
import com.cybemex.lib_common.old.model.PurchaseResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.ReportRobot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.SafeRunner;
import lifecycle.Destroyable;
import app.dispatch2.MainThreadPoster;
import app.database.KeyValueDaoHelper;
import app.chat.model.UserPayOrderEntity;
import app.game2.RequestCallback;
import app.game2.RequestTask;
import app.toolkit.ThreadToolKit;
import app.toolkit.ToastUtils;
import app.util2.CollectionUtils;
import app.util4.JsonUtils;

import logging.Logger2;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import pay.PayManagerDialog;
import pay.PayManagerDialogListener;

/**
 * Google支付
 */

public class GooglePayManager implements GooglePayManager2.BillingCallback, Destroyable, PayManagerDialogListener, Runnable {

    private static final String TAG = "GooglePay_Manager";

    /**
     * Value stored in curCheckingType once the local-store phase of a check begins; it equals
     * PayOrderHolder.SOURCE_DATABASE.
     */
    private static final String DATADASE_CHECK = "database";

    /**
     * Told when a check begins in startCheck and when it ends in finishBlocking; a retry started
     * from finishWork calls onCheckingStart again with no onCheckingEnd in between.
     */
    public interface CheckingObserver {
        void onCheckingStart();

        void onCheckingEnd();
    }

    /**
     * Options for one check; the defaults run it silently in background mode, and each setter
     * returns this so calls can be chained.
     */
    public static class CheckConfig {
        /**
         * When true, found orders are reported without the confirmation dialog, and no loading
         * dialog or final toast is shown.
         */
        public boolean background = true;
        /**
         * When true, toasts announce the start of a check and the case where nothing was found.
         */
        public boolean notifyUser = false;

        public CheckConfig setBackground(boolean background) {
            this.background = background;
            return this;
        }

        public CheckConfig setNotifyUser(boolean notifyUser) {
            this.notifyUser = notifyUser;
            return this;
        }

        public boolean isBackground() {
            return background;
        }

        public boolean isNotifyUser() {
            return notifyUser;
        }
    }

    /**
     * One unfinished order, collected from either source and sent to the server; for orders
     * gathered during a check, userId and userToken are taken from the check in progress rather
     * than from the stored record.
     */
    public static class PayOrderHolder {

        public static final String SOURCE_GOOGLE = "google";
        public static final String SOURCE_DATABASE = "database";

        public String userId;
        public String userToken;
        public String productType;
        public String orderId;
        public String packageName;
        public String productId;
        public long purchaseTime;
        public String purchaseToken;
        public String purchaseData;
        public String signature;
        /**
         * Orders start out marked as coming from the billing client; startDatabaseCheck overwrites
         * this for stored records, and run uses the value to choose between consuming the order
         * and only advancing progress.
         */
        public String source = SOURCE_GOOGLE;

        /**
         * Builds a fixed sample order for the current global user; number is appended to the order
         * id, so different numbers give distinct ids.
         */
        public static PayOrderHolder createTestOrder(int number) {
            PayOrderHolder holder = new PayOrderHolder();
            holder.orderId = "GPA.3390-8101-5431-2663" + number;
            holder.userToken = GlobalUserState.getGlobalState().getToken();
            holder.userId = GlobalUserState.getGlobalState().getUserId();
            holder.signature = "aCqd5xNjx+gTib256ihiZm9vIizs2Wz6Iaz0TDfQkiJewkr4FASXtrBRuIXfZTsvBzUqtIAbjcjyqmnoi2CpqyoR62+K5S/FKIsmEJrSHxVgbLp0xQeIBORgdZsHIbsiUactFB7wRsTdgOLWlIPCQZn/Kq9nFcEj7d7ohITaiMQ5/R/1+YD5OWvQyp4iT8ygS9FbggpHYb/5a5g/R6CeKvPkDWNJ+iog6HUoyw6uZNvbx6vemjy2BfU9ZoC/f8aFfFgd1etsC9Aj6O817dCRvEbmp/6osNNKcEKNA++gEMlZ67t3FcJD+DfWmtU/YFUbJZtYdvSeZjDuAMAuyOVPFg==";
            holder.purchaseToken = "eikogmpdfkehlbeicomhcfpj.AO-J1OzwXvGP78z9-qTNIrTKo1biVXj4k8WlDmCGsjl85FwWjlBP69BXbvi0ym0kT7QpLGj0hlj98cQbejNQ7eoIsnhLeKp7qweNpI4IoC9cT7v_muLKjzopjLrsdZh3qR9vMrpndv6qjOn1XMQQfDc1PWptp_qXvw";
            holder.purchaseData = "{\"orderId\":\"GPA.3390-8101-5431-26648\",\"packageName\":\"com.example.game\",\"productId\":\"com.example.game.180diamonds\",\"purchaseTime\":1537254935593,\"purchaseState\":0,\"purchaseToken\":\"eikogmpdfkehlbeicomhcfpj.AO-J1OzwXvGP78z9-qTNIrTKo1biVXj4k8WlDmCGsjl85FwWjlBP69BXbvi0ym0kT7QpLGj0hlj98cQbejNQ7eoIsnhLeKp7qweNpI4IoC9cT7v_muLKjzopjLrsdZh3qR9vMrpndv6qjOn1XMQQfDc1PWptp_qXvw\"}', signature='aCqd5xNjx+gTib256ihiZm9vIizs2Wz6Iaz0TDfQkiJewkr4FASXtrBRuIXfZTsvBzUqtIAbjcjyqmnoi2CpqyoR62+K5S/FKIsmEJrSHxVgbLp0xQeIBORgdZsHIbsiUactFB7wRsTdgOLWlIPCQZn/Kq9nFcEj7d7ohITaiMQ5/R/1+YD5OWvQyp4iT8ygS9FbggpHYb/5a5g/R6CeKvPkDWNJ+iog6HUoyw6uZNvbx6vemjy2BfU9ZoC/f8aFfFgd1etsC9Aj6O817dCRvEbmp/6osNNKcEKNA++gEMlZ67t3FcJD+DfWmtU/YFUbJZtYdvSeZjDuAMAuyOVPFg==";
            holder.purchaseTime = 1537254935593L;
            holder.productType = "inapp";
            holder.productId = "com.example.game.180diamonds";
            holder.packageName = "com.example.game";
            return holder;
        }

        public boolean isInApp() {
            return TextUtils.equals(productType, "inapp");
        }

        public boolean isSubs() {
            return TextUtils.equals(productType, "subs");
        }

        public boolean isDatabaseSource() {
            return TextUtils.equals(source, SOURCE_DATABASE);
        }

        @Override
        public String toString() {
            return "PayOrderHolder{" +
                    "userId='" + userId + '\'' +
                    ", userToken='" + userToken + '\'' +
                    ", productType='" + productType + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", productId='" + productId + '\'' +
                    ", purchaseTime=" + purchaseTime +
                    ", purchaseToken='" + purchaseToken + '\'' +
                    ", purchaseData='" + purchaseData + '\'' +
                    ", signature='" + signature + '\'' +
                    '}';
        }
    }

    private final Activity mActivity;
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();
    /**
     * Billing client wrapper; it calls back into this object's BillingCallback methods, and those
     * callbacks drive the check forward.
     */
    private final GooglePayManager2 mBillingManager;
    /**
     * Confirmation dialog; kept so a later check can dismiss the old one first, and cleared on
     * cancel.
     */
    private PayManagerDialog mPayManagerDialog = null;
    private EnterLoadingDialog mLoading = null;

    /**
     * True from startCheck until finishBlocking or a retry in finishWork; while it is set,
     * startCheck ignores new calls.
     */
    private boolean isBlocking = false;
    /**
     * Counts orders whose report or consume failed in the current pass; a nonzero value makes a
     * foreground check start over in finishWork.
     */
    private int errorCount = 0;
    private String curCheckingType = "";
    /**
     * User id and token of the check in progress; they are copied into each collected order and
     * used to filter stored records by owner.
     */
    private String curCheckingUserId = "";
    private String curCheckingUserToken = "";
    private CheckConfig curCheckConfig;
    /**
     * Orders found by the current check; startCheck replaces the list, worker threads append to
     * it, and run reports every entry in it.
     */
    private List<PayOrderHolder> mCheckResult = new ArrayList<>();

    /**
     * Local store of orders keyed by order id; it is looked up per purchase, scanned in
     * startDatabaseCheck and pruned after a server accept.
     */
    private final KeyValueDaoHelper mDaoV2Helper;

    /**
     * Held by run for its whole report loop; callbacks wait on it in pauseReport and are woken by
     * resumeReport.
     */
    private final Object pauseLock = new Object();
    /**
     * Progress in percent; each finished order adds delta, which is 100 divided by the order
     * count, so 4 orders step through 25, 50, 75 and 100.
     */
    private float process = 0;
    private float delta = 0;

    private CheckingObserver mCheckingObserver;

    /**
     * The observer may be null; each use checks it first.
     */
    public GooglePayManager(Activity activity, CheckingObserver observer) {
        this.mActivity = activity;
        this.mBillingManager = new GooglePayManager2(this.mActivity, this);
        this.mDaoV2Helper = new KeyValueDaoHelper();
        this.mCheckingObserver = observer;
    }

    public boolean isChecking() {
        return isBlocking;
    }

    private void updateChecking(boolean isBlocking) {
        this.isBlocking = isBlocking;
    }

    /**
     * Starts a check only on the main thread and only when none is running; any other call is
     * dropped, not queued, so callers that need queuing go through GooglePayManagerDelegate.
     */
    public void startCheck(String userId, String userToken, CheckConfig config) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            Logger2.d(TAG, "not in ui so,return");
            return;
        }
        if (config == null) {
            return;
        }
        if (isChecking() == false) {
            this.updateChecking(true);
            if (this.mCheckingObserver != null) {
                this.mCheckingObserver.onCheckingStart();
            }
            this.curCheckConfig = config;
            if (curCheckConfig.isNotifyUser()) {
                ToastUtils.enqueueResId(R.string.string_google_pay_manager_start_checking);
            }
            Logger2.d(TAG, String.format("startCheck %s", userId));
            Logger2.d(TAG, "start InApp Check");
            // Per-check state is reset before the query, so results and error counts from an
            // earlier pass do not carry into this one.
            this.errorCount = 0;
            this.curCheckingType = "inapp";
            this.curCheckingUserId = userId;
            this.curCheckingUserToken = userToken;
            this.mCheckResult = new ArrayList<>();
            // Continues asynchronously in onPurchasesQuery, or in onPurchasesQueryError if the
            // query fails.
            this.mBillingManager.startQueryInAppPurchases();
        }
    }

    /**
     * Posted to the main thread because it is reached from a worker thread and touches dialogs and
     * toasts.
     */
    private void checkFinish() {
        mSafeHandler.post(() -> {
            Logger2.d(TAG, "all check finish");
            Logger2.d(TAG, "check result count " + mCheckResult.size());
            if (CollectionUtils.isCollectionEmpty(mCheckResult) == false) {
                // Background mode reports straight away; foreground mode waits for the user to
                // confirm or cancel in the dialog.
                if (isBackGround()) {
                    reportOrders(mCheckResult);
                } else {
                    // Dismissing a dialog that is still open keeps only one on screen when a retry
                    // finds orders again.
                    if (mPayManagerDialog != null &&
                            mPayManagerDialog.isShowing()) {
                        mPayManagerDialog.dismiss();
                    }
                    mPayManagerDialog = new PayManagerDialog(mActivity, mCheckResult, this);
                    mPayManagerDialog.show();
                }
            } else {
                // Nothing to report, so the check ends here without reaching run.
                finishBlocking();
                if (curCheckConfig != null) {
                    if (curCheckConfig.isNotifyUser()) {
                        ToastUtils.enqueueResId(R.string.string_google_pay_manager_no_error);
                    }
                }
            }
        });
    }

    @Override
    public void destroy() {
        Logger2.d(TAG, "destroy: ");
        // Removing pending posts drops queued dialog, progress and finish steps; clearing the
        // observer means no onCheckingEnd is delivered afterwards.
        mBillingManager.destroy();
        mSafeHandler.removeAll();
        mCheckingObserver = null;
    }

    @Override
    public void onSetupFinished() {
        Logger2.d(TAG, "onSetupFinished: ");
    }

    @Override
    public void onSetupError(int errorCode) {
        Logger2.d(TAG, "onSetupError: " + errorCode);
        // When billing setup fails, the check falls back to the local store alone.
        startDatabaseCheck();
    }

    private void startDatabaseCheck() {
        // The phase change is posted to the main thread, and the scan then moves to a worker
        // thread because it reads the store.
        mSafeHandler.post(() -> {
            curCheckingType = DATADASE_CHECK;
            ThreadToolKit.executeOnWorkerPool(() -> {
                Logger2.d(TAG, "start database Check");
                List<UserPayOrderEntity> all = this.mDaoV2Helper.getAll();
                if (CollectionUtils.isCollectionEmpty(all) == false) {
                    for (UserPayOrderEntity entity : all) {
                        // -2: order already handled
                        if (hasOrder(entity.getOrderId()) == false
                                && TextUtils.equals(entity.getUserId(), this.curCheckingUserId) == true
                                && entity.getOrderState() != -2) {
                            // A qualifying stored record is rebuilt as an in-app order carrying
                            // the current check's token; ids the billing query already added are
                            // skipped, so no order is reported twice.
                            PayOrderHolder orderHolder = new PayOrderHolder();
                            orderHolder.orderId = entity.getOrderId();
                            orderHolder.source = PayOrderHolder.SOURCE_DATABASE;
                            orderHolder.packageName = entity.getPackageName();
                            orderHolder.productId = entity.getProductId();
                            orderHolder.productType = "inapp";
                            orderHolder.purchaseData = entity.getPurchaseData();
                            orderHolder.purchaseTime = entity.getPurchaseTime();
                            orderHolder.purchaseToken = entity.getPurchaseToken();
                            orderHolder.signature = entity.getSignature();
                            orderHolder.userId = this.curCheckingUserId;
                            orderHolder.userToken = this.curCheckingUserToken;
                            mCheckResult.add(orderHolder);
                        }
                    }
                }
                Logger2.d(TAG, "finish database Check");
                // Newest first: purchase times 100, 300 and 200 end up as 300, 200, 100; orders
                // from both sources are sorted together.
                Collections.sort(mCheckResult, (o1, o2) -> Long.compare(o2.purchaseTime, o1.purchaseTime));
                checkFinish();
            });
        });
    }

    /**
     * Linear search by order id; two null ids count as equal, because TextUtils.equals treats two
     * nulls as equal.
     */
    private boolean hasOrder(String orderId) {
        for (PayOrderHolder orderHolder : mCheckResult) {
            if (TextUtils.equals(orderHolder.orderId, orderId) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes no action; a check is driven only by the query callbacks.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {

    }

    @Override
    public void onPurchasesUpdatedError(int errorCode) {
        Logger2.d(TAG, "onPurchasesUpdatedError: ");
    }

    /**
     * Posted to the main thread; the collected orders stay unreported, and the next check will
     * find them again.
     */
    @Override
    public void onPayManagerDialogCancel() {
        mSafeHandler.post(() -> {
            this.mPayManagerDialog = null;
            finishBlocking();
        });
    }

    @Override
    public void onPayManagerDialogConfirm(@NonNull List<PayOrderHolder> unFinishPurchases) {
        reportOrders(unFinishPurchases);
    }

    /**
     * The loading dialog is shown on the main thread first; run then reports on a worker thread.
     */
    private void reportOrders(List<PayOrderHolder> unFinishPurchases) {
        mSafeHandler.post(() -> {
            showLoading();
            ThreadToolKit.executeOnWorkerPool(this);
        });
    }


    /**
     * Runs on a worker thread and sends one request per collected order, holding pauseLock for the
     * whole loop.
     */
    @Override
    public void run() {
        synchronized (pauseLock) {
            Logger2.d(TAG, "start report");
            Iterator<PayOrderHolder> iterator = mCheckResult.iterator();
            delta = 100.f / mCheckResult.size();
            process = 0.f;
            while (iterator.hasNext()) {
                PayOrderHolder orderHolder = iterator.next();
                Logger2.d(TAG, "begin report order " + orderHolder.orderId);
                try {
                    // The request body carries the billing signature and the raw purchase JSON; a
                    // JSONException is only logged, and the request goes out with the fields added
                    // so far.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("signature", orderHolder.signature);
                        object.put("data", orderHolder.purchaseData);
                        object.put("report", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Uncached request made with the order's own token; its callback decides
                    // whether the order succeeded or failed.
                    RequestTask.builder()
                            .cache(false)
                            .token(orderHolder.userToken)
                            .url("/pay/googlePay")
                            .params(object)
                            .callback(new RequestCallback() {
                                @Override
                                public void onSuccess(String data) {
                                    try {
                                        PurchaseResult accept = JsonUtils.getGson().fromJson(data, PurchaseResult.class);
                                        // Success needs a non-empty purchase list whose first
                                        // op_result is 2000; an empty list, any other code or
                                        // unparsable data all count as a failure.
                                        if (accept.purchase.size() == 0) {
                                            ReportRobot.robot.report("SERVER_RETURN_DATA_ERROR_SIZE_0");
                                            onReportFailed();
                                        } else {
                                            if (accept.purchase.get(0).getOp_result() == 2000) {
                                                // The stored record is removed by order id once the
                                                // server accepts, so the next scan of the local
                                                // store does not report it again.
                                                SafeRunner.runSafely(() -> removeFromDatabase(orderHolder));
                                                ReportRobot.robot.report("GOOGLE_PAY_SERVER_SUCCESS");
                                                onServerAccepted();
                                            } else {
                                                onReportFailed();
                                            }
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        onReportFailed();
                                    }
                                }

                                @Override
                                public void onFailed(int code, String error) {
                                    onReportFailed();
                                }

                                @Override
                                public void onError(Exception ex) {
                                    onReportFailed();
                                }

                                private void removeFromDatabase(PayOrderHolder orderHolder) {
                                    if (mDaoV2Helper != null) {
                                        mDaoV2Helper.removeByKey(orderHolder.orderId);
                                    }
                                }

                                /**
                                 * 失败回调
                                 */
                                public final void onReportFailed() {
                                    // Only logs and counts the failure; the order stays in the
                                    // store, and finishWork uses errorCount to decide on a retry.
                                    if (orderHolder.isDatabaseSource()) {
                                        Logger2.d(TAG, "report order from database failed " + orderHolder.orderId);
                                    } else {
                                        Logger2.d(TAG, "report order from google failed " + orderHolder.orderId);
                                    }
                                    errorCount++;
                                }

                                /**
                                 * 服务器接受成功
                                 */
                                public final void onServerAccepted() {
                                    // The follow-up step is posted to the main thread, and this
                                    // thread then waits in pauseReport until that step calls
                                    // resumeReport.
                                    if (orderHolder.isDatabaseSource()) {
                                        Logger2.d(TAG, "report order from database to server success " + orderHolder.orderId);
                                        mSafeHandler.post(() -> advanceProgress());
                                        pauseReport();
                                    } else {
                                        Logger2.d(TAG, "report order from google to server success " + orderHolder.orderId);
                                        mSafeHandler.post(() -> consumeOrder(orderHolder));
                                        pauseReport();
                                    }
                                }

                                /**
                                 * 向Google消耗订单
                                 */
                                private void consumeOrder(PayOrderHolder orderHolder) {
                                    Logger2.d(TAG, "report order from google to consume " + orderHolder.orderId);
                                    // Only orders from the billing client are consumed; the
                                    // purchase token identifies which purchase to consume.
                                    mBillingManager.scheduleConsume(orderHolder.purchaseToken, (responseCode, purchaseToken) -> {
                                        onConsumed(orderHolder, responseCode, purchaseToken);
                                    });
                                }

                                /**
                                 * Google返回消耗结果
                                 */
                                private void onConsumed(PayOrderHolder orderHolder, BillingResult responseCode, String purchaseToken) {
                                    // Response code 0 is the billing library's OK; any other code
                                    // counts as a failed order, and resumeReport runs in both
                                    // cases so the waiting thread is released.
                                    if (responseCode.getResponseCode() == 0) {
                                        Logger2.d(TAG, "report order from google consume success " + orderHolder.orderId);
                                        process += delta;
                                        updateLoadingProgress(process);
                                    } else {
                                        onReportFailed();
                                    }
                                    resumeReport();
                                }

                                /**
                                 * 进度条前进
                                 */
                                private void advanceProgress() {
                                    // Stored-record orders are not consumed; they only advance
                                    // progress before releasing the waiting thread.
                                    process += delta;
                                    updateLoadingProgress(process);
                                    resumeReport();
                                }
                            }).build().enqueueLast();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Logger2.d(TAG, "end report order " + orderHolder.orderId);
            }
            // After the loop, waits 800 ms on the main thread before closing the loading dialog
            // and deciding the outcome in finishWork.
            mSafeHandler.postDelayed(() -> {
                Logger2.d(TAG, "end report");
                dismissLoading();
                finishWork();
            }, 800L);
        }
    }

    /**
     * Background checks simply end. A foreground check with any failed order clears isBlocking and
     * restarts with the same user and config, which resets errorCount and collects orders again;
     * with no failures it ends with a done toast.
     */
    private void finishWork() {
        if (isBackGround()) {
            finishBlocking();
            return;
        }
        if (errorCount > 0) {
            updateChecking(false);
            startCheck(this.curCheckingUserId, this.curCheckingUserToken, this.curCheckConfig);
            return;
        }
        finishBlocking();
        ToastUtils.enqueueResId(R.string.string_google_pay_manager_deal_finish);
    }

    private boolean isBackGround() {
        // Without a config the check counts as background, so no dialog, loading or progress text
        // is shown.
        if (curCheckConfig == null) {
            return true;
        } else {
            return this.curCheckConfig.isBackground();
        }
    }

    /**
     * Clears isBlocking before notifying, so an observer can start the next check from
     * onCheckingEnd.
     */
    private void finishBlocking() {
        updateChecking(false);
        if (mCheckingObserver != null) {
            mCheckingObserver.onCheckingEnd();
        }
    }

    /**
     * Blocks the calling thread until resumeReport notifies; an interrupt is only logged, and the
     * method returns early.
     */
    private void pauseReport() {
        synchronized (pauseLock) {
            try {
                pauseLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void resumeReport() {
        synchronized (pauseLock) {
            // notify wakes a single waiter, matching the one pauseReport made for each accepted
            // order.
            pauseLock.notify();
        }
    }

    private void showError(String msg) {
        mSafeHandler.post(() -> {
        });
    }

    @Override
    public void onPurchaseFlowError(int errorCode) {
        Logger2.d(TAG, "onPurchaseFlowError: ");
    }

    /**
     * A failed query also falls back to the local store alone.
     */
    @Override
    public void onPurchasesQueryError(int errorCode) {
        Logger2.d(TAG, "onPurchasesQueryError: ");
        startDatabaseCheck();
    }

    @Override
    public void onPurchasesQuery(List<Purchase> purchases) {
        // Runs on a worker thread because it reads the local store for each purchase.
        ThreadToolKit.executeOnWorkerPool(() -> {
            if (CollectionUtils.isCollectionEmpty(purchases) == false) {
                for (Purchase purchase : purchases) {
                    // Purchases made for another package are skipped.
                    if (TextUtils.equals(mActivity.getPackageName(), purchase.getPackageName()) == false) {
                        continue;
                    }
                    PayOrderHolder orderHolder = new PayOrderHolder();
                    orderHolder.orderId = purchase.getOrderId();
                    orderHolder.packageName = purchase.getPackageName();
                    try {
                        JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                        // If the raw JSON cannot be parsed, productId stays null, but the order is
                        // still collected.
                        orderHolder.productId = jsonObject.optString("productId");
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    orderHolder.productType = "inapp";
                    orderHolder.purchaseData = purchase.getOriginalJson();
                    orderHolder.purchaseTime = purchase.getPurchaseTime();
                    orderHolder.purchaseToken = purchase.getPurchaseToken();
                    orderHolder.signature = purchase.getSignature();
                    orderHolder.source = PayOrderHolder.SOURCE_GOOGLE;
                    // A purchase with a stored record is kept only if that record belongs to the
                    // user being checked; a purchase with no stored record is taken for the
                    // current user.
                    UserPayOrderEntity query = this.mDaoV2Helper.query(orderHolder.orderId);
                    if (query != null) {
                        if (TextUtils.equals(this.curCheckingUserId, query.getUserId()) == true) {
                            orderHolder.userId = this.curCheckingUserId;
                            orderHolder.userToken = this.curCheckingUserToken;
                            mCheckResult.add(orderHolder);
                        }
                    } else {
                        orderHolder.userId = this.curCheckingUserId;
                        orderHolder.userToken = this.curCheckingUserToken;
                        mCheckResult.add(orderHolder);
                    }
                }
            }
            Logger2.d(TAG, "inapps check finish");
            // Whatever was found, the check continues with the local store.
            startDatabaseCheck();
        });
    }


    @Override
    public void onConsumeError(int errorCode) {
        Logger2.d(TAG, "onConsumeError: " + errorCode);
    }

    @Override
    public void onConsumeSuccess(String purchaseToken) {
        Logger2.d(TAG, "onConsumeSuccess: " + purchaseToken);
    }

    private void showLoading() {
        if (isBackGround()) {
            return;
        }
        // The dialog is created once and reused; its text is set to 0% on creation.
        if (this.mLoading == null) {
            this.mLoading = new EnterLoadingDialog(mActivity);
            updateLoadingProgress(0);
        }
        if (this.mLoading != null && this.mLoading.isShowing() == false) {
            this.mLoading.show();
        }
    }

    private void dismissLoading() {
        if (isBackGround()) {
            return;
        }
        if (this.mLoading != null && this.mLoading.isShowing() == true) {
            this.mLoading.dismiss();
            // Resetting the text to 0% means the next time the dialog is shown it does not start
            // from the last percentage.
            updateLoadingProgress(0);
        }
    }

    /**
     * Posted to the main thread because the consume callback may call it from another thread; for
     * example, 33.333 is shown as 33.33%.
     */
    private void updateLoadingProgress(float percent) {
        mSafeHandler.post(() -> {
            if (isBackGround()) {
                return;
            }
            if (this.mLoading != null) {
                this.mLoading.updateText(OnlineStatusFormatter.getFormattedString(R.string.string_google_pay_manager_dealing, String.format("%.2f", percent) + "%"));
            }
        });
    }


    /************************************************test***************************************/

    public void test() {
        // Inserts a sample record for the current global user with state -1, so a later check
        // picks it up from the local store unless the billing query already collected the same
        // order id; the random suffix runs from 0 to 9.
        PayOrderHolder holder = PayOrderHolder.createTestOrder(new Random().nextInt(10));
        UserPayOrderEntity entity = new UserPayOrderEntity();
        entity.setUserId(holder.userId);
        entity.setOrderState(-1);
        entity.setProductId(holder.productId);
        entity.setPackageName(holder.packageName);
        entity.setOrderId(holder.orderId);
        entity.setPurchaseTime(holder.purchaseTime);
        entity.setPurchaseToken(holder.purchaseToken);
        entity.setPurchaseData(holder.purchaseData);
        entity.setSignature(holder.signature);
        entity.setOtherData1("0");
        entity.setOtherData2(holder.userToken);
        mDaoV2Helper.insert(entity);
    }
}
