/*
 * Reports owned Google Play subscriptions to the VIP activation endpoint, at most once per
 * accepted order id, then runs the one-off order check. startTask starts a subscription query on
 * the BillingManager, and onPurchasesQuery handles the resulting list on a worker thread. It skips
 * order ids already in the in-app order DB or already recorded in the assist DB, and it records
 * each order id in the assist DB after a successful report. Subscriptions are never consumed; the
 * other callbacks only log or do nothing.
 */
package cybemex.project.common.pay.google.v2;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.garteria.ThreadUtils;
import com.garteria.Logger;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.EmptyRequestTaskCallBack;
import com.norvenex.transport.RequestTask;

import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.MainApplication;
import cybemex.project.common.db.GooglePaySubsOrderAssitHelper;
import cybemex.project.common.db.UserPayOrderDaoV2Helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 谷歌订阅订单
 *
 */
public class GooglePaySubsV2Task implements BillingManager.BillingCallback, Destroyable {


    private static final String TAG = "GooglePayV2SubsTask";

    private BillingManager mBillingManager;

    public GooglePaySubsV2Task(Activity mActivity) {
        mBillingManager = new BillingManager(mActivity, this);
    }

    public void startTask() {
        mBillingManager.startSubs();
    }


    /**
     *
     * 销毁准备
     *
     *
     */
    @Override
    public void destroy() {
        mBillingManager.stop();
    }

    @Override
    public void onConsumeError(int i) {


    }

    @Override
    public void onConsumeSuccess(String s) {

    }

    @Override
    public void onPurchaseFlowError(int i) {
        Logger.d(TAG, "onPurchaseFlowError: " + i);
    }


    /**
     * 上报订阅订单
     * 接口地址：/vip/werewolf/active_android
     * 请求方式：POST
     * 请求参数：receipt 原始订单收据
     */
    @Override
    public void onPurchasesQuery(List<Purchase> list) {

        Logger.d(TAG, "onPurchasesQuery: " + list);
        // The whole loop runs on one worker thread. After it, a GooglePayV2OrderTask built with
        // true is run directly on this same thread rather than being submitted again.
        ThreadUtils.execute(() -> {

            UserPayOrderDaoV2Helper daoV2Helper = MainApplication.getInstance().getUserPayOrderDaoV2Helper();
            // Both helpers must exist; if either is null the whole list is skipped and the order
            // task after the loop does not run either.
            if (daoV2Helper == null) {
                return;
            }
            GooglePaySubsOrderAssitHelper helper = MainApplication.getInstance().getGooglePaySubsOrderAssitHelper();

            if (helper == null) {
                return;
            }
            for (Purchase purchase : list) {
                try {
                    String orderId = purchase.getOrderId();
                    // An order id already present in the in-app order DB is skipped with no
                    // report.
                    if (daoV2Helper.containsOrderId(orderId)) {
                        Logger.d(TAG, orderId + " has contains in OrderDB");
                        continue;
                    }
                    // The assist DB holds order ids that the server has accepted, so this skip
                    // keeps each subscription from being activated twice.
                    if (helper.contains(orderId)) {
                        Logger.d(TAG, orderId + " has contains in OrderAssitDB");
                        //已经成功过了，接下来不进行任何操作
                        continue;
                    }
                    String mToken = GlobalUserState.getGlobalState().getToken();
                    // Without a token, or for a tourist, nothing is sent and the id is not
                    // recorded, so a later query tries the same order again.
                    if (!TextUtils.isEmpty(mToken) && !GlobalUserState.getGlobalState().isTourist()) {
                        // The original JSON is parsed so that receipt is sent as a nested object,
                        // not a string. A parse error is caught per purchase and the loop goes on
                        // with the next one.
                        JSONObject receipt = new JSONObject(purchase.getOriginalJson());
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("receipt", receipt);
                        RequestTask.create().isGet(false)
                                .request("/vip/werewolf/active_android")
                                .withToken(mToken).load(jsonObject)
                                .action(new EmptyRequestTaskCallBack() {
                                    // Errors and failures are only logged. Because the id is not
                                    // inserted, the order is reported again on a later query.
                                    @Override
                                    public void onError(Exception ex) {
                                        Logger.d(TAG, orderId + " report error");
                                    }

                                    @Override
                                    public void onFailed(int code, String error) {
                                        Logger.d(TAG, orderId + " report error");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        Logger.d(TAG, orderId + " report success");
                                        helper.insert(orderId);
                                    }
                                }).build().executeInCurThread();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //执行一次性订单检查
            new GooglePayV2OrderTask(true).run();
        });
    }

    @Override
    public void onPurchasesQueryError(int i) {
        // Only logs; unlike the in-app task, a query error here starts no order task.
        Logger.d(TAG, "onPurchasesQueryError: " + i);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> list) {
        Logger.d(TAG, "onPurchasesUpdated: " + list);

    }

    @Override
    public void onPurchasesUpdatedError(int i) {
        Logger.d(TAG, "onPurchasesUpdatedError: " + i);
    }

    @Override
    public void onSetupError(int i) {

    }

    @Override
    public void onSetupFinished() {

    }
}
