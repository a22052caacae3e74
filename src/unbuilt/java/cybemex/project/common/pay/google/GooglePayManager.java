/*
 * Collects in-app purchases for the current user and reports them to the server's /pay/googlePay
 * endpoint. A check starts on the main thread with startCheck and asks BillingManager for
 * purchases. It keeps those of this package that are either unknown locally or recorded for the
 * current user, then adds matching rows from the local order table and sorts everything newest
 * first. The orders are then reported at once in background mode, or listed in
 * GooglePayManagerDialog for the user to confirm. Reporting runs in run() on a background thread,
 * one order at a time: it deletes the local row on success and consumes Google purchases before
 * moving on. Billing, database and dialog callbacks share mCheckResult, errorCount and the
 * checking flag, so only one check may run at a time.
 */
package cybemex.project.common.pay.google;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import cn.sytarex.support.ReportRobot;

import com.R;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.n_2;
import com.garteria.ThreadUtils;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.google.gson.JsonSyntaxException;
import com.norvenex.transport.RequestTask;
import com.norvenex.transport.RequestTaskCallBack;
import com.mirezo.CollectionUtils;

import ed.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import lifecycle.Destroyable;

import cybemex.project.MainApplication;
import cybemex.project.common.db.UserPayOrderDaoV2Helper;
import cybemex.project.common.db.entity.UserPayOrderEntity;
import cybemex.project.common.dialog.EnterLoadingDialog;
import cybemex.project.common.model.PurchaseResult;
import cybemex.project.common.pay.google.v2.BillingManager;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance is its own BillingManager callback, its own dialog callback and the Runnable handed
 * to ThreadUtils.runInBackground for reporting, so run() always works on the current mCheckResult.
 */
public class GooglePayManager implements BillingManager.BillingCallback, Destroyable, PayManagerDialogCallback, Runnable {

    /**
     * Notified when startCheck begins a check and when finishBlocking ends it; destroy drops the
     * observer, so no finish callback arrives after that.
     */
    public interface CheckingObserver {
        void onCheckStart();
        void onCheckFinish();
    }

    /**
     * Phase tag stored in curCheckingType once the database pass begins; its value is also
     * "database", so PayOrderHolder.isFromDatabase matches holders whose source is
     * SOURCE_DATABASE.
     */
    private static final String DATADASE_CHECK = "database";
    private static final String TAG = "GooglePayManager";
    private Activity mActivity;
    private BillingManager mBillingManager;
    private UserPayOrderDaoV2Helper mDaoV2Helper;
    /**
     * Every hop back from a background thread goes through this handler; destroy releases it.
     */
    private SafeHandler mSafeHandler = new SafeHandler();
    private GooglePayManagerDialog mPayManagerDialog = null;
    private EnterLoadingDialog mLoading = null;
    private CheckingObserver mCheckingObserver;

    /**
     * True from startCheck until finishBlocking or the restart in finishWork; isChecking reads it
     * so a second startCheck is refused while a check runs.
     */
    private boolean isBlocking = false;
    /**
     * Counts failed reports during one pass of run(); finishWork restarts a foreground check when
     * it is above zero, and startCheck resets it to zero.
     */
    private int errorCount = 0;
    private String curCheckingType = "";
    private String curCheckingUserId = "";
    private String curCheckingUserToken = "";
    private CheckConfig curCheckConfig;

    /**
     * Candidate orders of the current check: filled on background threads, first by the Google
     * pass and then by the database pass, replaced by a fresh list on each startCheck, and
     * iterated by run().
     */
    private List<PayOrderHolder> mCheckResult = new ArrayList<>();
    /**
     * run() holds this monitor for the whole report loop; pauseReport waits on it, which releases
     * it, until resumeReport notifies from a step posted to the handler.
     */
    private Object pauseLock = new Object();

    /**
     * Progress percentage shown in the loading dialog; delta is 100 divided by the number of
     * orders, so with 4 orders each fully handled order adds 25 and the text reads 25.00%, 50.00%
     * and so on.
     */
    private float process = 0.0f;
    private float delta = 0.0f;

    /**
     * The DAO helper is fetched here only if MainApplication already exists; otherwise later steps
     * fetch it lazily before use.
     */
    public GooglePayManager(Activity activity,CheckingObserver checkingObserver) {
        this.mActivity = activity;
        this.mBillingManager = new BillingManager(activity, this);
        if (mDaoV2Helper == null && MainApplication.getInstance() != null) {
            mDaoV2Helper = MainApplication.getInstance().getPayOrderDaoHelper();
        }
        mCheckingObserver = checkingObserver;
    }

    /**
     * Ignored unless it is called on the main looper thread, with a non-null config, and no check
     * is already running. It sets the flag, notifies the observer, resets the error count and
     * result list, then starts a purchase query whose answer arrives in onPurchasesQuery or an
     * error callback.
     */
    public void startCheck(String userId, String userToken, CheckConfig config) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            Logger.warn(TAG, "not in ui so,return");
            return;
        }
        if (config == null) return;
        if (!isChecking()) {
            updateChecking(true);
            if (mCheckingObserver != null) {
                mCheckingObserver.onCheckStart();
            }
            curCheckConfig = config;
            if (curCheckConfig.isForReact()) {
                ToastUtils.show(R.string.string_google_pay_manager_start_checking);
            }
            errorCount = 0;
            curCheckingType = "inapp";
            curCheckingUserId = userId;
            curCheckingUserToken = userToken;
            mCheckResult = new ArrayList<>();
            // onPurchasesQuery and onPurchasesQueryError both continue with startDatabaseCheck, as
            // does onSetupError, so the database pass still runs when billing fails.
            mBillingManager.queryPurchases();
        }
    }

    /**
     * Inserts a sample order row for the current global user, with a random index from 0 to 9
     * appended to the sample order id, so a later database pass can pick it up; mDaoV2Helper must
     * already be set.
     */
    public void test() {
        PayOrderHolder orderHolder = PayOrderHolder.createSample(new Random().nextInt(10));
        UserPayOrderEntity entity = new UserPayOrderEntity();
        entity.setUserId(orderHolder.userId);
        entity.setOrderState(-1);
        entity.setProductId(orderHolder.productId);
        entity.setPackageName(orderHolder.packageName);
        entity.setOrderId(orderHolder.orderId);
        entity.setPurchaseTime(orderHolder.purchaseTime);
        entity.setPurchaseToken(orderHolder.purchaseToken);
        entity.setPurchaseData(orderHolder.purchaseData);
        entity.setSignature(orderHolder.signature);
        entity.setOtherData1("0");
        entity.setOtherData2(orderHolder.userToken);
        mDaoV2Helper.insertData(entity);
    }

    public boolean isChecking() {
        return this.isBlocking;
    }

    @Override
    public void destroy() {
        Logger.debug(TAG, "destroy: ");
        mBillingManager.destroy();
        mSafeHandler.release();
        mCheckingObserver = null;
    }

    @Override
    public void onConsumeError(int code) {
        Logger.debug(TAG, "onConsumeError: " + code);
    }

    @Override
    public void onConsumeSuccess(String token) {
        Logger.debug(TAG, "onConsumeSuccess: " + token);
    }

    @Override
    public void onPurchaseFlowError(int code) {
        Logger.debug(TAG, "onPurchaseFlowError: ");
    }

    /**
     * Runs on a background thread. A purchase whose e() differs from this app's package name is
     * skipped. Every other purchase becomes a Google-sourced holder, and its productId is read
     * from the JSON in d(); productId stays null if that text fails to parse.
     */
    @Override
    public void onPurchasesQuery(List<Purchase> purchaseList) {
        ThreadUtils.runInBackground(() -> {
            if (!CollectionUtils.isEmpty(purchaseList)) {
                for (Purchase purchase : purchaseList) {
                    if (!TextUtils.equals(mActivity.getPackageName(), purchase.e()))
                        continue;
                    PayOrderHolder orderHolder = new PayOrderHolder();
                    orderHolder.orderId = purchase.c();

                    orderHolder.packageName = purchase.e();
                    try {
                        JSONObject object = new JSONObject(purchase.d());
                        orderHolder.productId = object.optString("productId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    orderHolder.productType = "inapp";
                    orderHolder.purchaseData = purchase.d();
                    orderHolder.purchaseTime = purchase.i();
                    orderHolder.purchaseToken = purchase.j();
                    orderHolder.signature = purchase.l();
                    orderHolder.source = PayOrderHolder.SOURCE_GOOGLE;
                    if (this.mDaoV2Helper == null) {
                        this.mDaoV2Helper = MainApplication.getInstance().getPayOrderDaoHelper();
                    }
                    // A purchase with no local row is kept for the current user. One with a row is
                    // kept only if the row's user id matches: a row saved for user "A" while "B"
                    // is being checked is skipped, so it is not reported under B's token.
                    UserPayOrderEntity entity = this.mDaoV2Helper.getUserPayOrderByOrderId(orderHolder.orderId);
                    if (entity == null) {//数据库中并未保存该订单.
                        orderHolder.userId = curCheckingUserId;
                        orderHolder.userToken = curCheckingUserToken;
                        mCheckResult.add(orderHolder);
                    } else {//数据库中存在此订单,检查用户名
                        if (TextUtils.equals(curCheckingUserId, entity.getUserId())) {//订单所属用户即当前登录的用户
                            orderHolder.userId = curCheckingUserId;
                            orderHolder.userToken = curCheckingUserToken;
                            mCheckResult.add(orderHolder);
                        }
                    }
                }
            }
            Logger.debug(TAG, "inapps check finish");

            // Called only after the loop, so the database pass starts once every Google holder is
            // in mCheckResult, which hasOrder relies on to avoid adding the same order twice.
            startDatabaseCheck();

        });

    }

    @Override
    public void onPurchasesQueryError(int code) {
        Logger.debug(TAG, "onPurchasesQueryError: ");
        startDatabaseCheck();
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchaseList) {
    }

    @Override
    public void onPurchasesUpdatedError(int code) {
        Logger.debug(TAG, "onPurchasesUpdatedError: ");

    }

    @Override
    public void onSetupError(int code) {
        Logger.debug(TAG, "onSetupError: " + code);
        startDatabaseCheck();

    }

    @Override
    public void onSetupFinished() {
        Logger.debug(TAG, "onSetupFinished: ");
    }


    /**
     * Posted to the handler. In background mode a non-empty result is reported straight away. In
     * foreground mode any dialog still showing is dismissed and a new one lists the orders. An
     * empty result ends the check, with a toast only when the config is for React.
     */
    private void checkFinish() {
        mSafeHandler.postSafely(() -> {
            Logger.debug(TAG, "all check finish");
            if (!CollectionUtils.isEmpty(mCheckResult)) {
                if (isBackGround()) {//后台检测模式,无须弹窗.
                    reportOrders(mCheckResult);
                } else {
                    if (mPayManagerDialog != null && mPayManagerDialog.isShowing()) {
                        mPayManagerDialog.dismiss();
                    }
                    mPayManagerDialog = new GooglePayManagerDialog(mActivity, mCheckResult, this);
                    mPayManagerDialog.show();
                }
            } else {
                finishBlocking();
                if (curCheckConfig != null && curCheckConfig.isForReact()) {
                    ToastUtils.show(R.string.string_google_pay_manager_no_error);
                }
            }
        });

    }

    /**
     * Cancelling the dialog ends the check without reporting anything; errorCount and the list
     * stay as they are until the next startCheck.
     */
    @Override
    public void onPayManagerDialogCancel() {
        mSafeHandler.postSafely(() -> {
            this.mPayManagerDialog = null;
            finishBlocking();
        });

    }

    /**
     * Confirmation starts the report loop, and run() then reports the orders held in mCheckResult.
     */
    @Override
    public void onPayManagerDialogConfirm(@k_2 List<PayOrderHolder> result) {
        reportOrders(result);
    }

    /**
     * Records the phase on the handler, then reads all local order rows on a background thread. A
     * row is added only when three things hold: its order id is not already collected, it belongs
     * to the user being checked, and its state is not -2. Such holders carry SOURCE_DATABASE and
     * the current token.
     */
    private void startDatabaseCheck() {
        //加入数据库的数据.
        mSafeHandler.postSafely(() -> {
            curCheckingType = DATADASE_CHECK;
            ThreadUtils.runInBackground(() -> {
                Logger.debug(TAG, "start database Check");
                if (mDaoV2Helper == null) {
                    mDaoV2Helper = MainApplication.getInstance().getPayOrderDaoHelper();
                }
                List<UserPayOrderEntity> entitys = mDaoV2Helper.getAllUserOrderEntity();
                if (!CollectionUtils.isEmpty(entitys)) {
                    for (UserPayOrderEntity entity : entitys) {
                        if (!hasOrder(entity.getOrderId())) {//当前的checkResult中没有
                            if (TextUtils.equals(entity.getUserId(), curCheckingUserId)) {//订单保存的用户和当前要检查的订单用户是同一个
                                if (entity.getOrderState() != -2) {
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
                                    orderHolder.userId = curCheckingUserId;
                                    orderHolder.userToken = curCheckingUserToken;
                                    mCheckResult.add(orderHolder);
                                }
                            }
                        }
                    }
                }
                Logger.debug(TAG, "finish database Check");
                // newest purchase first
                Collections.sort(mCheckResult, (h1, h2) -> Long.compare(h2.purchaseTime, h1.purchaseTime));
                checkFinish();
            });
        });

    }

    /**
     * Linear scan by order id; TextUtils.equals treats two null ids as equal, so a null-id row is
     * skipped if a null-id holder is already present.
     */
    private boolean hasOrder(String orderId) {
        for (PayOrderHolder holder : mCheckResult) {
            if (TextUtils.equals(holder.orderId, orderId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Shows the loading dialog on the handler, then starts run() on a background thread.
     */
    private void reportOrders(List<PayOrderHolder> result) {
        mSafeHandler.postSafely(() -> {
            showLoading();
            ThreadUtils.runInBackground(this);
        });


    }

    /**
     * run() holds pauseLock until pauseReport starts waiting, so this synchronized block cannot
     * enter before the wait begins, and the notify is never issued with nobody waiting.
     */
    private void resumeReport() {
        synchronized (pauseLock) {
            pauseLock.notify();
        }
    }

    /**
     * Called on the report thread while it already holds pauseLock; wait releases the lock so the
     * posted consume or progress step can call resumeReport. An interrupt is only logged and the
     * loop moves on.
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

    /**
     * Runs after the report loop. A background check just ends. A foreground check with failures
     * clears the flag and starts a fresh check with the same user, token and config, so Google and
     * the database are queried again. With no failures, the check ends with a done toast.
     */
    private void finishWork() {
        if (isBackGround()) {
            finishBlocking();
        } else {
            if (errorCount > 0) {//仍有错误,继续处理.
                updateChecking(false);
                startCheck(curCheckingUserId, curCheckingUserToken, curCheckConfig);
            } else {
                finishBlocking();
                ToastUtils.show(R.string.string_google_pay_manager_deal_finish);
            }
        }
    }

    /**
     * A missing config counts as background, so no dialog or progress text appears before
     * startCheck has stored one.
     */
    private boolean isBackGround() {
        if (curCheckConfig == null) return true;
        return curCheckConfig.isBackGround();
    }

    private void showError(String msg) {
        mSafeHandler.postSafely(() -> {
        });

    }


    /**
     * Runs on a background thread. Each order is posted in turn, with its own user token, to
     * /pay/googlePay, carrying its signature, its purchase data and report=true. The request is
     * built and run with executeInCurThread on this thread.
     */
    @Override
    public void run() {
        synchronized (pauseLock) {
            Logger.debug(TAG, "start report");
            Iterator<PayOrderHolder> iterator = mCheckResult.iterator();
            delta = 100.f / mCheckResult.size();
            process = 0;
            while (iterator.hasNext()) {

                PayOrderHolder order = iterator.next();
                Logger.debug(TAG, "begin report order " + order.orderId);
                //向自己的服务器发送请求
                try {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("signature", order.signature);
                        object.put("data", order.purchaseData);
                        object.put("report", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Failures (onError, onFailed, an unusable reply) only raise errorCount and
                    // let the loop continue. Success deletes the local row, then pauses the loop
                    // until the follow-up step posted to the handler has finished.
                    RequestTask.create().isGet(false).withToken(order.userToken).request("/pay/googlePay").load(object).action(new RequestTaskCallBack() {
                        // 发生错误,暂不处理,等待下次.
                        @Override
                        public void onError(Exception e) {
                            Logger.error(TAG, "onError, error : " + e);
                            markFailed();
                        }

                        // A database order needs only a progress step, while a Google order is
                        // consumed first; both then block in pauseReport until resumeReport runs.
                        private void onServerSuccess() {
                            if (order.isFromDatabase()) {//数据库到服务器成功
                                Logger.debug(TAG, "report order from database to server success " + order.orderId);
                                mSafeHandler.postSafely(this::advanceProgress);
                                pauseReport();
                            } else {//google到服务器成功
                                Logger.debug(TAG, "report order from google to server success " + order.orderId);
                                mSafeHandler.postSafely(() -> {
                                    consumeOrder(order);
                                });
                                pauseReport();
                            }
                        }

                        // Removes the local row keyed by user id and order id; the helper is
                        // fetched lazily, and the call is skipped if it is still null.
                        private void deleteOrderRecord(PayOrderHolder order) {
                            if (mDaoV2Helper == null) {
                                mDaoV2Helper = MainApplication.getInstance().getPayOrderDaoHelper();
                            }
                            if (mDaoV2Helper != null) {
                                mDaoV2Helper.deleteData(order.userId, order.orderId);
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                PurchaseResult purchaseResult = GsonUtils.getGson().fromJson(result, PurchaseResult.class);
                                if (purchaseResult.purchase.size() == 0) {
                                    ReportRobot.robot.report("SERVER_RETURN_DATA_ERROR_SIZE_0");
                                    Logger.error(TAG, "onSuccess, but SERVER_RETURN_DATA_ERROR_SIZE_0");
                                    markFailed();
                                } else {
                                    PurchaseResult.PurchaseResultItem item = purchaseResult.purchase.get(0);
                                    Logger.error(TAG, "onSuccess, code is: " + item.getOp_result());
                                    //是成功的code
                                    if (item.getOp_result() != 2000) {
                                        markFailed();
                                    } else {//成功,下个阶段!
                                        // The row is deleted as soon as the server accepts the
                                        // order, before any consume, so a failed consume later
                                        // does not bring the row back.
                                        Utils.runSafely(() -> {
                                            deleteOrderRecord(order);
                                        });
                                        ReportRobot.robot.report("GOOGLE_PAY_SERVER_SUCCESS");
                                        //验签成功了,那么来执行下个阶段,是谷歌的Consume还是数据库的resume

                                        onServerSuccess();
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                Logger.error(TAG, "error:" + e);
                                e.printStackTrace();
                                markFailed();
                            }

                        }

                        @Override
                        public void onFailed(int resultCode, String msg) {
                            Logger.error(TAG, "onFailed, code is: " + resultCode + ", msg is: " + msg);
                            markFailed();
                        }

                        // Does not touch progress: with 4 orders and one failure, the text stops
                        // at 75.00%. The raised errorCount makes finishWork restart a foreground
                        // check.
                        private void markFailed() {
                            if (order.isFromDatabase()) {//数据库
                                Logger.debug(TAG, "report order from database failed " + order.orderId);
                            } else {
                                Logger.debug(TAG, "report order from google failed " + order.orderId);
                            }
                            errorCount++;

                        }

                        // Runs on the handler, posted from the report thread; the consume answer
                        // arrives in onConsumed.
                        private void consumeOrder(PayOrderHolder order) {
                            Logger.debug(TAG, "report order from google to consume " + order.orderId);
                            mBillingManager.consumeAsync(
                                    order.purchaseToken,
                                    (consumeResult, purchaseToken) -> onConsumed(order, consumeResult, purchaseToken));
                        }

                        // A b() of zero advances progress; any other value is marked as failed.
                        // resumeReport runs in both cases, so the paused loop continues once a
                        // consume answer arrives.
                        private void onConsumed(PayOrderHolder order, n_2 consumeResult, String purchaseToken) {
                            Logger.debug(TAG, "consumeAsync code is: " + consumeResult.b());
                            if (consumeResult.b() == 0) {
                                Logger.debug(TAG, "report order from google consume success " + order.orderId);
                                process += delta;
                                updateLoadingProgress(process);
                            } else {
                                markFailed();
                            }
                            resumeReport();
                        }

                        // Used for database orders, which have nothing to consume.
                        private void advanceProgress() {
                            process += delta;
                            updateLoadingProgress(process);
                            resumeReport();

                        }
                    }).build().executeInCurThread();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.debug(TAG, "end report order " + order.orderId);

            }


            // Runs 800 ms after the loop, on the handler: it closes the loading dialog before
            // finishWork decides whether to end or restart.
            mSafeHandler.postDelaySafely(() -> {
                Logger.debug(TAG, "end report");
                dismissLoading();
                finishWork();
            }, 800L);
        }
    }

    /**
     * Clears the flag before notifying, so an observer that calls startCheck from onCheckFinish is
     * not refused.
     */
    private void finishBlocking() {
        updateChecking(false);
        if (mCheckingObserver != null) {
            mCheckingObserver.onCheckFinish();
        }
    }

    private void updateChecking(boolean isBlocking) {
        this.isBlocking = isBlocking;
    }


    /**
     * Foreground only; the dialog is created once, starting at 0.00%, and reused across passes.
     */
    private void showLoading() {
        if (isBackGround()) {
            return;
        }
        if (mLoading == null) {
            mLoading = new EnterLoadingDialog(mActivity);
            updateLoadingProgress(0.0f);
        }
        if (mLoading != null && !mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * Posted to the handler and skipped in background mode; the value is shown with two decimals,
     * so with 3 orders one step of 33.333… reads "33.33%".
     */
    private void updateLoadingProgress(float progress) {
        mSafeHandler.postSafely(() -> {
            if (isBackGround()) {
                return;
            }
            if (mLoading != null) {
                mLoading.updateText(MessageUtils.getString(R.string.string_google_pay_manager_dealing, String.format("%.2f", progress) + "%"));
            }
        });
    }

    /**
     * Resets the text to 0.00% after dismissing, so the reused dialog does not open with the
     * previous pass's percentage.
     */
    private void dismissLoading() {
        if (isBackGround()) {
            return;
        }
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
            updateLoadingProgress(0.0f);
        }
    }


    /**
     * One order candidate, built from a Google purchase or a local row, and carrying the user id
     * and token it will be reported with.
     */
    public static class PayOrderHolder {

        public static final String SOURCE_GOOGLE = "google";
        public static final String SOURCE_DATABASE = "database";

        public String userId;
        public String userToken;

        public String productType;//决定不同的订阅模式
        public String orderId;
        public String packageName;
        public String productId;//产品ID
        public long purchaseTime;//支付时间
        public String purchaseToken;//Google小令牌,消费时候所需要用
        public String purchaseData;//表示订单的数据,信息
        public String signature;//签名,用于服务端验签

        /**
         * Google is the default; holders built from database rows set SOURCE_DATABASE explicitly.
         */
        public String source = SOURCE_GOOGLE;//据点来源,默认是google

        /**
         * Builds fixed sample values for the current global user; the index is appended to the
         * order id, so different indices give different ids.
         */
        public static PayOrderHolder createSample(int index) {
            PayOrderHolder holder = new PayOrderHolder();
            holder.orderId = "GPA.3390-8101-5431-2663" + index;
            holder.userToken = GlobalUserState.getGlobalState().getToken();
            holder.userId = GlobalUserState.getGlobalState().getUserId();

            holder.signature = "aCqd5xNjx+gTib256ihiZm9vIizs2Wz6Iaz0TDfQkiJewkr4FASXtrBRuIXfZTsvBzUqtIAbjcjyqmnoi2CpqyoR62+K5S/FKIsmEJrSHxVgbLp0xQeIBORgdZsHIbsiUactFB7wRsTdgOLWlIPCQZn/Kq9nFcEj7d7ohITaiMQ5/R/1+YD5OWvQyp4iT8ygS9FbggpHYb/5a5g/R6CeKvPkDWNJ+iog6HUoyw6uZNvbx6vemjy2BfU9ZoC/f8aFfFgd1etsC9Aj6O817dCRvEbmp/6osNNKcEKNA++gEMlZ67t3FcJD+DfWmtU/YFUbJZtYdvSeZjDuAMAuyOVPFg==";
            holder.purchaseToken = "eikogmpdfkehlbeicomhcfpj.AO-J1OzwXvGP78z9-qTNIrTKo1biVXj4k8WlDmCGsjl85FwWjlBP69BXbvi0ym0kT7QpLGj0hlj98cQbejNQ7eoIsnhLeKp7qweNpI4IoC9cT7v_muLKjzopjLrsdZh3qR9vMrpndv6qjOn1XMQQfDc1PWptp_qXvw";
            holder.purchaseData = "{\"orderId\":\"GPA.3390-8101-5431-26648\",\"packageName\":\"com.example.werewolf\",\"productId\":\"com.example.werewolf.180diamonds\",\"purchaseTime\":1537254935593,\"purchaseState\":0,\"purchaseToken\":\"eikogmpdfkehlbeicomhcfpj.AO-J1OzwXvGP78z9-qTNIrTKo1biVXj4k8WlDmCGsjl85FwWjlBP69BXbvi0ym0kT7QpLGj0hlj98cQbejNQ7eoIsnhLeKp7qweNpI4IoC9cT7v_muLKjzopjLrsdZh3qR9vMrpndv6qjOn1XMQQfDc1PWptp_qXvw\"}', signature='aCqd5xNjx+gTib256ihiZm9vIizs2Wz6Iaz0TDfQkiJewkr4FASXtrBRuIXfZTsvBzUqtIAbjcjyqmnoi2CpqyoR62+K5S/FKIsmEJrSHxVgbLp0xQeIBORgdZsHIbsiUactFB7wRsTdgOLWlIPCQZn/Kq9nFcEj7d7ohITaiMQ5/R/1+YD5OWvQyp4iT8ygS9FbggpHYb/5a5g/R6CeKvPkDWNJ+iog6HUoyw6uZNvbx6vemjy2BfU9ZoC/f8aFfFgd1etsC9Aj6O817dCRvEbmp/6osNNKcEKNA++gEMlZ67t3FcJD+DfWmtU/YFUbJZtYdvSeZjDuAMAuyOVPFg==";
            holder.purchaseTime = 1537254935593L;
            holder.productType = "inapp";
            holder.productId = "com.example.werewolf.180diamonds";
            holder.packageName = "com.example.werewolf";
            return holder;
        }

        /**
         * Compares with DATADASE_CHECK, whose value equals SOURCE_DATABASE.
         */
        public boolean isFromDatabase() {
            return TextUtils.equals(this.source, DATADASE_CHECK);
        }

        public boolean isInApp() {
            return TextUtils.equals(this.productType, "inapp");
        }

        public boolean isSubscription() {
            return TextUtils.equals(this.productType, "subs");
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


    /**
     * Options for one check: forReact adds the start and no-problem toasts, and backGround skips
     * all dialogs and reports directly. Setters return this for chaining.
     */
    public static class CheckConfig {

        /**
         * With the defaults (not for React, background), a bare new CheckConfig() runs a check
         * with no toasts or dialogs.
         */
        private boolean forReact = false;
        //后台进行支付订单的检测,用户无感.
        private boolean backGround = true; //false表示这是前台启动的.true表示这是后台启动的

        public boolean isBackGround() {
            return backGround;
        }

        public boolean isForReact() {
            return forReact;
        }

        public CheckConfig setBackGround(boolean isBackground) {
            this.backGround = isBackground;
            return this;
        }

        public CheckConfig setForReact(boolean isReact) {
            this.forReact = isReact;
            return this;
        }

    }
}
