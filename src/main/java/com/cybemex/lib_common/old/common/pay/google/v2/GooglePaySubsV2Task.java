/*
 * Queries Google Play subscriptions through GooglePayManager2 and reports each new one to the
 * server's /vip/werewolf/active_android endpoint. startTask asks the manager to query
 * subscriptions, and the manager calls back into this class as its BillingCallback; only
 * onPurchasesQuery does more than log. On a worker thread it skips purchases whose order id is
 * already in the pay-order table or the subscription table, and skips every purchase when no token
 * is set or the user is a tourist. Purchases reported successfully are recorded in the
 * subscription table, and after the loop GooglePayV2OrderTask resends stored subscription orders.
 */
package com.cybemex.lib_common.old.common.pay.google.v2;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.cybemex.lib_common.old.common.pay.bean.GooglePaySubsOrderAssitHelper;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.List;

import lifecycle.Destroyable;
import app.database.EntityDaoHelper;
import app.database.KeyValueDaoHelper;
import logging.Logger2;
import app.game2.EmptyRequestCallback;
import app.game2.RequestTask;
import app.toolkit.ThreadToolKit;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePaySubsV2Task implements GooglePayManager2.BillingCallback, Destroyable {

    private static final String TAG = "GooglePay_SubsV2Task";

    /**
     * Created in the constructor with this task as its callback, and torn down by destroy.
     */
    private GooglePayManager2 mBillingManager;

    public GooglePaySubsV2Task(Activity activity) {
        mBillingManager = new GooglePayManager2(activity, this);
    }

    @Override
    public void destroy() {
        mBillingManager.destroy();
    }

    /**
     * Setup results are not acted on here.
     */
    @Override
    public void onSetupFinished() {

    }

    @Override
    public void onSetupError(int code) {

    }

    @Override
    public void onConsumeSuccess(String sku) {
        Logger2.debug(TAG, "onConsumeSuccess");
    }

    @Override
    public void onConsumeError(int code) {
        Logger2.debug(TAG, "onConsumeError: " + code);
    }

    @Override
    public void onPurchasesUpdatedError(int code) {
        Logger2.debug(TAG, "onPurchasesUpdatedError: " + code);
    }

    @Override
    public void onPurchasesQueryError(int code) {
        Logger2.debug(TAG, "onPurchasesQueryError: " + code);
    }

    @Override
    public void onPurchaseFlowError(int code) {
        Logger2.debug(TAG, "onPurchaseFlowError: " + code);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        Logger2.debug(TAG, "onPurchasesUpdated: " + purchases);
    }

    @Override
    public void onPurchasesQuery(List<Purchase> purchases) {
        Logger2.debug(TAG, "onPurchasesQuery: " + purchases);
        // The database lookups and requests run on the worker pool, not on the thread that
        // delivered the query result.
        ThreadToolKit.executeOnWorkerPool(() -> {
            KeyValueDaoHelper orderDao = new KeyValueDaoHelper();
            GooglePaySubsOrderAssitHelper orderAssitHelper = new GooglePaySubsOrderAssitHelper(new EntityDaoHelper());
            // Each purchase is checked on its own; a skipped purchase or a JSON failure does not
            // stop the loop.
            for (Purchase purchase : purchases) {
                try {
                    String orderId = purchase.getOrderId();
                    /*去缓存里查、如果有退出*/
                    if (orderDao.hasKey(orderId)) {
                        Logger2.debug(TAG, orderId + " has contains in OrderDB");
                        continue;
                    }
                    /*去订阅表查、如果有退出*/
                    if (orderAssitHelper.contains(orderId)) {
                        Logger2.debug(TAG, orderId + " has contains in OrderAssitDB");
                        continue;
                    }
                    /*上报订阅*/
                    String token = GlobalUserState.getGlobalState().getToken();
                    if (TextUtils.isEmpty(token) || GlobalUserState.getGlobalState().isTourist()) {
                        /*如果没登陆、统统不上报*/
                        continue;
                    }
                    // getOriginalJson is parsed back into an object so the server gets it nested
                    // as receipt rather than as a string; malformed JSON jumps to the catch below,
                    // and only that purchase is skipped.
                    JSONObject receipt = new JSONObject(purchase.getOriginalJson());
                    JSONObject params = new JSONObject();
                    params.put("receipt", receipt);
                    RequestTask.builder()
                            .setCacheEnabled(false)
                            .setUrl("/vip/werewolf/active_android")
                            .setToken(token)
                            .setBody(params)
                            .setCallback(new EmptyRequestCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    Logger2.debug(TAG, orderId + " report success");
                                    // The order id is stored in the subscription table only on
                                    // success, so a failed report is tried again on the next
                                    // query.
                                    orderAssitHelper.insert(orderId);
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    Logger2.debug(TAG, orderId + " report error");
                                }

                                @Override
                                public void onError(Exception e) {
                                    Logger2.debug(TAG, orderId + " report error");
                                }
                            }).build().execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs on this same worker thread right after the loop; onlySubs set to true makes it
            // resend only stored subscription rows and pass over one-off purchase rows.
            new GooglePayV2OrderTask(true).run();
        });
    }

    /**
     * Asks the billing manager to query subscriptions; the results come back through the
     * BillingCallback methods above.
     */
    public void startTask() {
        mBillingManager.startQuerySubscriptions();
    }
}
