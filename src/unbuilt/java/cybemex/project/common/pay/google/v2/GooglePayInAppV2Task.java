/*
 * Reports owned Google Play in-app purchases to the server and consumes each one only after the
 * server accepts it. startTask starts the BillingManager, whose query callback hands the purchase
 * list to purchasesCheck. That method works on a worker thread, picks the user id to report under
 * from the local order record or the logged-in user, and calls reportToServer, whose success
 * runnable posts the consume through mSafeHandler. A GooglePayV2OrderTask is started on every
 * query outcome: an empty list, a query error, a setup error, or after all purchases are
 * processed.
 */
package cybemex.project.common.pay.google.v2;

import android.app.Activity;
import android.text.TextUtils;

import com.cybemex.lib_share.analytics.ReportRobot;

import com.R;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.garteria.ThreadUtils;
import com.garteria.Logger;
import com.nornedex.GlobalUserState;
import com.google.gson.JsonSyntaxException;
import app.game2.RequestTask;
import com.norvenex.transport.RequestTaskCallBack;

import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.MainApplication;
import cybemex.project.common.db.UserPayOrderDaoV2Helper;
import cybemex.project.common.db.entity.UserPayOrderEntity;
import com.cybemex.lib_common.old.model.PurchaseResult;
import cybemex.project.common.pay.google.DialogCallback;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 *
 * 谷歌内购订单 任务
 * 保证了与服务器的上报成功，同时消费，仅仅确保了上报成功的情况下与消费是保证必要条件的
 *
 */
public class GooglePayInAppV2Task implements BillingManager.BillingCallback,Destroyable{

    private static final String TAG = "GooglePayV2InAppTask";

    public GooglePayInAppV2Task(Activity mActivity) {
        // The task is the BillingManager's callback, so every billing result comes back to the
        // BillingCallback methods below.
        mBillingManager = new BillingManager(mActivity,this);
        // May be null; in that case onNext returns early for each purchase, so nothing is reported
        // or consumed, though the order task still runs at the end.
        mDaoV2Helper = MainApplication.getInstance().getUserPayOrderDaoV2Helper();
    }

    public void startTask() {
        Logger.i(TAG, "startTask: ");
        mBillingManager.start();
    }


    /**
     * Consume calls and report failures are posted through this handler instead of running on the
     * worker thread; destroy releases it.
     */
    private SafeHandler mSafeHandler = new SafeHandler();

    /**
     *
     * 上报自己服务器并消费
     *
     * @param purchaseList
     */
    private void purchasesCheck(List<Purchase> purchaseList) {
        // Observable.from with no scheduler emits on the subscribing thread. Every purchase is
        // therefore handled in list order inside this worker task, and the order task at the end
        // starts only after the last onNext returns.
        ThreadUtils.execute(()->{
            Observable.from(purchaseList).onBackpressureBuffer().subscribe(new Subscriber<Purchase>() {
                @Override
                public void onCompleted() {
                    Logger.i(TAG, "purchasesCheck onCompleted: ");
                }

                @Override
                public void onError(Throwable e) {
                    Logger.i(TAG, "purchasesCheck onError: " + e);
                }

                @Override
                public void onStart() {
                    Logger.i(TAG, "purchasesCheck onStart: ");
                }

                @Override
                public void onNext(Purchase purchase) {
                    String orderId = purchase.getOrderId();
                    Logger.i(TAG, "onNext: begin report [" + orderId + "]");
                    if (mDaoV2Helper == null) {
                        return;
                    }
                    // Three cases follow. A stored order with a user id is reported under that id.
                    // A stored order without one is deleted and then reported under the current
                    // user. With no stored order, the current user is used. The current global
                    // token is sent in every case.
                    UserPayOrderEntity userPayOrder = mDaoV2Helper.getUserPayOrderByOrderId(orderId);
                    if (userPayOrder != null) {
                        String userId = userPayOrder.getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            Logger.i(TAG, "find order in database");
                            // The stored user id is used even if a different user is logged in
                            // now, paired with the current token.
                            reportToServer(userId, GlobalUserState.getGlobalState().getToken(), orderId, purchase.getSignature(), purchase.getOriginalJson(), () -> {
                                postConsumePurchase(orderId, purchase);
                            }, () -> {
                                logReportError(orderId);
                            });
                        } else {
                            /**
                             * 1.orderId 对应的数据库订单存在  2.userId 不存在
                             */
                            mDaoV2Helper.deleteData(userPayOrder);
                            Logger.i(TAG, "delete error entity");
                            // The broken record is already deleted, so if this user check fails,
                            // nothing local refers to this order any more and the purchase is
                            // neither reported nor consumed.
                            if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getToken()) &&
                                    !TextUtils.isEmpty(GlobalUserState.getGlobalState().getUserId()) &&
                                    !Utils.checkUserIdIsTourist(GlobalUserState.getGlobalState().getUserId())) {
                                reportToServer(GlobalUserState.getGlobalState().getUserId(), GlobalUserState.getGlobalState().getToken(), orderId, purchase.getSignature(), purchase.getOriginalJson(), () -> {
                                    postConsumeAndLog(orderId, purchase);
                                }, () -> {
                                    logReportErrorMessage(orderId);
                                });
                            }
                        }
                    } else {
                        /**
                         *
                         * client 上报正常逻辑
                         *
                         * 1.orderId 对应的数据库订单不存在  2.查询当前userId 是否存在
                         */
                        if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getToken()) &&
                                !TextUtils.isEmpty(GlobalUserState.getGlobalState().getUserId()) &&
                                !Utils.checkUserIdIsTourist(GlobalUserState.getGlobalState().getUserId())) {
                            // Requires a token, a user id, and an id that is not a tourist id;
                            // otherwise the purchase is skipped with no report and no consume.
                            reportToServer(GlobalUserState.getGlobalState().getUserId(), GlobalUserState.getGlobalState().getToken(), purchase.getOrderId(), purchase.getSignature(), purchase.getOriginalJson(), () -> {
                                postConsumeSafely(orderId, purchase);
                            }, () -> {
                                logReportFailure();
                            });
                        }
                    }
                    Logger.i(TAG, "onNext: end report [" + orderId + "]");
                }

                /**
                 *
                 * 发送消费逻辑
                 *
                 *
                 * @param orderId
                 * @param purchase
                 */
                private void postConsumeSafely(String orderId, Purchase purchase) {
                    // Consuming happens only from a report's success runnable, that is after
                    // op_result 2000, so an unaccepted purchase is never consumed here. Consume
                    // results are only logged.
                    mSafeHandler.postSafely(()->{
                        Logger.i(TAG, "onNext: begin consume" + "[" + orderId + "]");
                        mBillingManager.consume(purchase.getPurchaseToken(), (code, msg) -> {
                            logConsumeFinished(orderId, code, msg);
                        });
                    });
                }

                /**
                 *
                 * 上报失败log
                 *
                 * @param orderId
                 */
                private void logReportError(String orderId) {
                    Logger.i(TAG, "onNext: report error" + "[" + orderId + "]");
                }

                /**
                 *
                 * 正常流程消费log
                 *
                 * @param orderId
                 * @param code
                 * @param msg
                 */
                private void logConsumeFinished(String orderId, BillingResult code, String msg) {
                    Logger.i(TAG, "onNext end consume" + "[" + orderId + "]" + code);
                }

                /**
                 *
                 * 发送消费
                 *
                 * @param orderId
                 * @param purchase
                 */
                private void postConsumePurchase(String orderId, Purchase purchase) {
                    // Same posting as postConsumeSafely; the three consume helpers differ only in
                    // their log text.
                    mSafeHandler.postSafely(() -> {
                        Logger.i(TAG, "onNext: begin consume" + "[" + orderId + "]");
                        mBillingManager.consume(purchase.getPurchaseToken(), (code, msg) -> {
                            logConsumeResult(orderId, code, msg);
                        });
                    });
                }

                /**
                 *
                 * 消费结束
                 *
                 *
                 * @param orderId
                 * @param code
                 * @param msg
                 */
                private void logConsumeResult(String orderId, BillingResult code, String msg) {
                    Logger.i(TAG, "onNext consume finish" + "[" + orderId + "]" + code);
                }

                /**
                 *
                 * 上报失败log
                 *
                 *
                 * @param orderId
                 */
                private void logReportErrorMessage(String orderId) {
                    Logger.i(TAG, "onNext: report error" + "[" + orderId + "]");
                }

                /**
                 *
                 * 正常逻辑上报失败log
                 */
                private void logReportFailure() {
                    Logger.i(TAG, "onNext: report Error ");
                }

                /**
                 *
                 * 异常逻辑消费
                 *
                 * @param orderId
                 * @param purchase
                 */
                private void postConsumeAndLog(String orderId, Purchase purchase) {
                    mSafeHandler.postSafely(()->{
                        Logger.i(TAG, "onNext: begin consume" + "[" + orderId + "]");
                        mBillingManager.consume(purchase.getPurchaseToken(), (code, msg) -> {
                            logConsumeEnd(orderId, code, msg);
                        });
                    });
                }

                /**
                 *
                 * 异常逻辑消费结束
                 *
                 *
                 * @param orderId
                 * @param code
                 * @param msg
                 */
                private void logConsumeEnd(String orderId, BillingResult code, String msg) {
                    Logger.i(TAG, "onNext consume finish" + "[" + orderId + "]" + code);
                }
            });
            // Runs once after the whole list, whether each report succeeded, failed or was
            // skipped.
            executeGooglePayV2OrderTask();
        });
    }


    /**
     * 上报服务器原始订单核验
     *
     * @param signature
     * @param data
     */
    private void reportToServer(String userId, String token, String orderId,
            String signature, String data,
            Runnable onSuccess, Runnable onFailure) {

        Logger.i(TAG, "reportToServer: " + userId + "," + orderId);
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed; the request is still sent with whatever fields were
        // set.
        try {
            jsonObject.put("signature", signature);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POSTs signature and data with the given token to /pay/googlePay. It uses
        // executeInCurThread, issued from the worker thread that runs onNext.
        RequestTask.create().isGet(false).withToken(token).request("/pay/googlePay").load(jsonObject).action(new RequestTaskCallBack() {
            @Override
            public void onError(Exception ex) {
                // Network errors and HTTP failures run onFailure through mSafeHandler, while the
                // branches in onSuccess call onSuccess and onFailure directly on the callback's
                // thread.
                mSafeHandler.postSafely(()->{
                    Logger.i(TAG, "reportToServer onError: " + ex);
                    runFailure(-1,MessageUtils.getString(R.string.network_is_unavailable));
                });
            }

            @Override
            public void onFailed(int code, String error) {
                mSafeHandler.postSafely(()->{
                    Logger.i(TAG, "reportToServer onError: " + error);
                    runFailure(code, error);
                });
            }

            @Override
            public void onSuccess(String result) {
                Logger.i(TAG, "reportToServer onSuccess:" + result);
                try {
                    PurchaseResult purchaseResult = GsonUtils.getGson().fromJson(result, PurchaseResult.class);
                    // An empty purchase array counts as failure 2003. Only the first item's
                    // op_result decides the outcome; any further items are ignored.
                    if (purchaseResult.purchase.size() == 0) {
                        ReportRobot.robot.report("SERVER_RETURN_DATA_ERROR_SIZE_0");
                        runFailure(2003, DialogCallback.getErrorMessage(2003));
                        return;
                    }
                    PurchaseResult.PurchaseResultItem purchaseResultItem = purchaseResult.purchase.get(0);
                    // 2000 deletes the local order, reports success and runs onSuccess. 2001 to
                    // 2006 fail with that code, and any other value fails as 2003. For example,
                    // op_result 2004 runs onFailure, so the purchase is not consumed.
                    switch (purchaseResultItem.getOp_result()) {
                        case 2001:
                        case 2002:
                        case 2003:
                        case 2004:
                        case 2005:
                        case 2006:
                            Logger.i(TAG, "reportToServer onError:");
                            runFailure(purchaseResultItem.getOp_result(), DialogCallback.getErrorMessage(purchaseResultItem.getOp_result()));
                            break;
                        case 2000:
                            // The local record is deleted by user id and order id before onSuccess
                            // runs, so it is gone before the consume is posted. In the no-record
                            // case there is no matching row to remove.
                            Utils.runSafely(()->{
                                deleteOrder(userId, orderId);
                            });
                            ReportRobot.robot.report("GOOGLE_PAY_SERVER_SUCCESS");
                            Logger.i(TAG,"reportToServer success, call success run()");
                            if(onSuccess != null) {
                                onSuccess.run();
                            }
                            break;
                        default:
                            Logger.i(TAG, "reportToServer onError:");
                            runFailure(2003, DialogCallback.getErrorMessage(2003));
                            break;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    runFailure(2003, DialogCallback.getErrorMessage(2003));
                }
            }

            // Code and message are not passed on; callers learn only success or failure through
            // the two runnables.
            private void runFailure(int code,String msg) {
                if(onFailure != null) {
                    onFailure.run();
                }
            }

            private void deleteOrder(String userId,String orderId) {
                if (mDaoV2Helper != null) {
                    mDaoV2Helper.deleteData(userId, orderId);
                }
            }
        }).build().executeInCurThread();
    }

    private UserPayOrderDaoV2Helper mDaoV2Helper;

    @Override
    public void destroy() {
        // Stops the billing client first, then releases the handler that carries the consume and
        // failure posts.
        mBillingManager.stop();
        mSafeHandler.release();
    }

    @Override
    public void onConsumeError(int code) {
        Logger.i(TAG, "onConsumeError, code = " + code);
    }

    @Override
    public void onConsumeSuccess(String token) {
        Logger.i(TAG, "onConsumeSuccess");
    }

    @Override
    public void onPurchaseFlowError(int code) {
        Logger.i(TAG, "onPurchaseFlowError, code = " + code);
    }

    @Override
    public void onPurchasesQuery(List<Purchase> list) {
        Logger.i(TAG, "onPurchasesQuery: " + list);
        // A null or empty list skips reporting and goes straight to the order task.
        if(Utils.targetListIsNull(list)) {
            executeGooglePayV2OrderTask();
        } else {
            purchasesCheck(list);
        }
    }

    /**
     * 查询错误 执行 GooglePayV2OrderTask
     *
     * @param errorCode
     */
    @Override
    public void onPurchasesQueryError(int errorCode) {
        Logger.i(TAG, "onPurchasesQueryError, code = " + errorCode);
        // Query errors still start the order task, so it follows every query outcome.
        executeGooglePayV2OrderTask();
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> list) {
        // Only logged; reporting happens only for lists delivered to onPurchasesQuery.
        Logger.i(TAG, "onPurchasesUpdated: " + list);
    }

    @Override
    public void onPurchasesUpdatedError(int errorCode) {
        Logger.i(TAG, "onPurchasesUpdatedError, code = " + errorCode);
    }

    /**
     *
     * 开始执行GooglePayV2OrderTask
     */
    private void executeGooglePayV2OrderTask() {
        // Each call submits a new GooglePayV2OrderTask to ThreadUtils, so repeated callbacks start
        // separate runs.
        ThreadUtils.execute(new GooglePayV2OrderTask());
    }

    @Override
    public void onSetupError(int errorCode) {
        Logger.i(TAG, "onSetupError, code = " + errorCode);
        // A setup failure also leads to the order task, the same as a query error.
        executeGooglePayV2OrderTask();
    }

    @Override
    public void onSetupFinished() {
        // Only logs; reporting starts from the query callbacks, not from here.
        Logger.i(TAG, "onSetupFinished");
    }

    private BillingManager mBillingManager;
}
