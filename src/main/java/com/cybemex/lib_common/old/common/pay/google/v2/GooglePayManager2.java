/*
 * Wraps a Google Play Billing client tied to one activity: it connects, queries owned purchases
 * and SKU details, launches the purchase flow and consumes purchase tokens, reporting each outcome
 * through BillingCallback. Nearly every operation is queued through runWhenReady, which runs the
 * task at once when the connected flag is set, or otherwise starts a connection and runs the task
 * only after setup succeeds. The connected flag is written solely by the connection state
 * callbacks in startSetup. A purchase travels launchPurchase, requestSkuDetails,
 * onSkuDetailsResponse, launchPurchaseFlow, and the result returns through onPurchasesUpdated.
 */
package com.cybemex.lib_common.old.common.pay.google.v2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import log.Logger2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.toolkit.LogUtils;

/**
 * The constructor registers this object as the client's PurchasesUpdatedListener, so every
 * purchase-flow result lands in onPurchasesUpdated.
 */
public class GooglePayManager2 implements PurchasesUpdatedListener {
    public static final String TAG = "GooglePay";
    /**
     * Set to null by destroy; after that runWhenReady drops every task without running it.
     */
    public BillingClient billingClient;
    public final Activity activity;
    public final BillingCallback listener;
    /**
     * True only between a successful setup result and a disconnect notice; runWhenReady uses it to
     * decide between running a task directly and reconnecting first.
     */
    public boolean connected;
    /**
     * Cleared by onQueryPurchasesFinished; query results are handed to the listener rather than
     * stored here.
     */
    public final List<Purchase> purchases = new ArrayList<>();

    /**
     * Tokens whose consume is in flight, created lazily by scheduleConsume; onConsumeResult
     * removes a token whatever the result code, so a failed consume can be scheduled again.
     */
    public Set<String> pendingTokens;

    public GooglePayManager2(Activity activity, BillingCallback listener) {
        Logger2.d(TAG, "Creating Billing client.");
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /**
     * The response code is not checked; a non-empty list is enough. Only the first entry is used
     * and it must match the requested id, e.g. asking for "a" and receiving "b" first launches
     * nothing and tells the listener nothing.
     */
    private void onSkuDetailsResponse(String skuId, BillingResult result, List<SkuDetails> details) {
        Logger2.d(TAG, "onSkuDetailsResponse, code is: [" + result.getResponseCode() + "] details " + details);
        if (details != null && details.size() > 0) {
            String responseSku = null;
            SkuDetails detail = details.get(0);
            if (detail != null) {
                responseSku = detail.getSku();
            }
            if (detail != null && TextUtils.equals(responseSku, skuId)) {
                // Goes through runWhenReady again because the connection may have dropped between
                // sending the query and receiving its answer.
                runWhenReady(() -> {
                    launchPurchaseFlow(skuId, detail);
                });
            }
        }
    }

    private void onInAppPurchasesResponse(BillingResult result, List<Purchase> purchaseList) {
        // 0 is the billing library's OK response code.
        if (result.getResponseCode() == 0) {
            LogUtils.debug(TAG, "queryPurchasesInApp is ok");
            // onQueryPurchasesFinished checks the code again, so on this path only a client
            // destroyed in the meantime can still turn it into an error.
            onQueryPurchasesFinished(result, purchaseList);
        } else {
            LogUtils.debug(TAG, "queryPurchasesInApp error, code: " + result.getResponseCode());
            if (listener != null) {
                listener.onPurchasesQueryError(result.getResponseCode());
            }
        }
    }

    private void queryInAppPurchases() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams
                .newBuilder()
                .setProductType("inapp")
                .build(), this::onInAppPurchasesResponse);
    }

    private void querySubscriptionPurchases() {
        // Captured before the asynchronous call so the logged elapsed time covers the whole round
        // trip.
        final long startTime = System.currentTimeMillis();
        if (isSubscriptionSupported()) {
            billingClient.queryPurchasesAsync(QueryPurchasesParams
                    .newBuilder()
                    .setProductType("subs")
                    .build(), (result, purchaseList) -> {
                onSubscriptionPurchasesResponse(startTime, result, purchaseList);
            });
        } else {
            // -2 is the library's FEATURE_NOT_SUPPORTED code, reported when the device cannot do
            // subscriptions.
            LogUtils.debug(TAG, "queryPurchases() got an error response code: -2");
            if (listener != null) {
                listener.onPurchasesQueryError(-2);
            }
        }
    }

    private void onSubscriptionPurchasesResponse(long startTime, BillingResult result, List<Purchase> purchaseList) {
        LogUtils.debug(TAG, "Querying subscriptions elapsed time: " + (System.currentTimeMillis() - startTime) + "ms");
        if (result.getResponseCode() == 0) {
            onQueryPurchasesFinished(result, purchaseList);
        } else {
            LogUtils.debug(TAG, "Got an error response trying to query subscription purchases");
            if (listener != null) {
                listener.onPurchasesQueryError(result.getResponseCode());
            }
        }
    }

    /**
     * SkuDetailsParams takes a list, so the single id is wrapped in a one-element list.
     */
    private void querySingleSku(String skuId, String billingType, SkuDetailsResponseListener listener) {
        List<String> list = new ArrayList<>();
        list.add(skuId);
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(list)
                .setType(billingType).build();
        billingClient.querySkuDetailsAsync(params, listener);
    }

    private void queryMultipleSkus(List<String> skuIds, String billingType, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuIds)
                .setType(billingType).build();
        billingClient.querySkuDetailsAsync(params, listener);
    }

    /**
     * The token leaves pendingTokens before the caller's listener runs, so that listener may
     * schedule the same token again.
     */
    private void onConsumeResult(ConsumeResponseListener consumeListener, BillingResult result, String token) {
        Logger2.d(TAG, "consumeAsync code is " + result);
        Logger2.d(TAG, "consumeAsync has result remove purchaseToken");
        if (pendingTokens != null) {
            pendingTokens.remove(token);
        }
        if (consumeListener != null) {
            consumeListener.onConsumeResponse(result, token);
        }
    }

    /**
     * The library callback is routed through onConsumeResult so the pending-token cleanup happens
     * on every result.
     */
    private void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        Logger2.d(TAG, "consumeAsync: begin");
        ConsumeParams params =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        billingClient.consumeAsync(
                params,
                (result, token) -> {
                    onConsumeResult(consumeListener, result, token);
                }
        );
    }

    /**
     * token is the one the caller passed to consume; the token returned by the library (dToken) is
     * ignored, and onConsumeSuccess receives the original.
     */
    private void onConsumeResponse(String token, BillingResult result, String dToken) {
        int code = result.getResponseCode();
        if (code == 0) {
            Logger2.d(TAG, "consumeAsync, code is " + code);
            if (listener != null) {
                listener.onConsumeSuccess(token);
            }
        } else {
            Logger2.d(TAG, "consumeAsync error");
            if (listener != null) {
                listener.onConsumeError(code);
            }
        }
    }

    /**
     * launchBillingFlow reports synchronously only whether the flow could start; the purchase
     * outcome arrives later in onPurchasesUpdated.
     */
    private void launchPurchaseFlow(String skuId, SkuDetails skuDetail) {
        Logger2.d(TAG, "initiatePurchaseFlow: sku=" + skuId);
        BillingFlowParams billingFlowParams = BillingFlowParams
                .newBuilder()
                .setSkuDetails(skuDetail)
                .build();
        BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
        if (result.getResponseCode() == 0) {
            Logger2.d(TAG, "initiatePurchaseFlow is ok, will call onPurchasesUpdated()");
        } else {
            Logger2.d(TAG, "initiatePurchaseFlow is error, tip user");
            if (listener != null) {
                listener.onPurchaseFlowError(result.getResponseCode());
            }
        }
    }

    /**
     * Also fails if destroy nulled the client while the query was running. A null list becomes an
     * empty one, so onPurchasesQuery never receives null.
     */
    public final void onQueryPurchasesFinished(BillingResult result, List<Purchase> purchaseList) {
        Logger2.d(TAG, "onQueryPurchasesFinished, code is " + result.getResponseCode());
        if (billingClient == null || result.getResponseCode() != 0) {
            Logger2.d(TAG, "Billing client was null or result code (" + result.getResponseCode() + ") was bad - quitting");
            if (listener != null) {
                listener.onPurchasesQueryError(result.getResponseCode());
            }
            return;
        } else {
            Logger2.d(TAG, "onQueryPurchasesFinished, successful.");
            purchases.clear();
            if (listener != null) {
                if (purchaseList == null) {
                    listener.onPurchasesQuery(new ArrayList<>(0));
                } else {
                    listener.onPurchasesQuery(purchaseList);
                }
            }
        }
    }

    public void startQueryInAppPurchases() {
        LogUtils.debug(TAG, "start queryPurchasesInApp");
        runWhenReady(() -> {
            queryInAppPurchases();
        });
    }

    public void startQuerySubscriptions() {
        LogUtils.debug(TAG, "start queryPurchasesSubs");
        runWhenReady(() -> {
            querySubscriptionPurchases();
        });
    }

    /**
     * billingType: inapp 内部购买, subs 订阅
     */
    public void requestSkuDetails(String billingType, String skuId, SkuDetailsResponseListener listener) {
        // The listener parameter shadows the field, so SKU results go straight to the caller's
        // listener and never through BillingCallback.
        runWhenReady(() -> {
            querySingleSku(skuId, billingType, listener);
        });
    }

    public void requestSkuDetailsList(String billingType, List<String> skuIds, SkuDetailsResponseListener listener) {
        runWhenReady(() -> {
            queryMultipleSkus(skuIds, billingType, listener);
        });
    }

    /**
     * Each call opens a new connection attempt. startOK runs only after a successful setup with a
     * live client; if setup fails it is dropped and only onSetupError is reported.
     */
    public final void startSetup(Runnable startOK) {
        Logger2.d(TAG, "Starting setup.");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                int resultCode = billingResult.getResponseCode();
                Logger2.d(TAG, "Setup finished. Response code: " + resultCode + ", Debug Message: " + billingResult.getDebugMessage());
                if (resultCode == 0) { // success
                    // Set before the listener and startOK run, so tasks they queue through
                    // runWhenReady execute directly instead of triggering another reconnect.
                    connected = true;
                    if (listener != null) {
                        listener.onSetupFinished();
                    }
                    // 连接成功后执行等待中的任务
                    if (startOK != null && billingClient != null) {
                        startOK.run();
                    }
                } else {
                    connected = false;
                    if (listener != null) {
                        listener.onSetupError(resultCode);
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger2.d(TAG, "onBillingServiceDisconnected: ");
                // Only clears the flag; the next runWhenReady call starts a new connection.
                connected = false;
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int resultCode = billingResult.getResponseCode();
        Logger2.d(TAG, "onPurchasesUpdated: responseCode=" + resultCode + ", debugMessage=" + billingResult.getDebugMessage());

        // Codes follow the library constants: 0 OK, 1 user cancelled, 7 item already owned, 5
        // developer error. Every non-zero branch forwards its code to onPurchasesUpdatedError, and
        // they differ only in what they log. On success the list is forwarded as received,
        // possibly null.
        if (resultCode == 0) { // success
            Logger2.d(TAG, "onPurchasesUpdated - success, purchases=" + purchases);
            if (listener != null) {
                listener.onPurchasesUpdated(purchases);
            }
        } else if (resultCode == 1) {
            Logger2.d(TAG, "onPurchasesUpdated() - User cancelled the purchase - skipping");
            if (listener != null) {
                listener.onPurchasesUpdatedError(1);
            }
        } else if (resultCode == 7) {
            Logger2.d(TAG, "onPurchasesUpdated() - The user already owns this item - skipping");
            if (listener != null) {
                listener.onPurchasesUpdatedError(7);
            }
        } else if (resultCode == 5) {
            Logger2.d(TAG, "onPurchasesUpdated() - Developer error means that Google Play " +
                    "does not recognize the configuration. If you are just getting started, " +
                    "make sure you have configured the application correctly in the " +
                    "Google Play Console. The SKU product ID must match and the APK you " +
                    "are using must be signed with release keys." +
                    " - skipping");
            if (listener != null) {
                listener.onPurchasesUpdatedError(5);
            }
        } else {
            Logger2.d(TAG, "onPurchasesUpdated() - error, resultCode: " + resultCode);
            if (listener != null) {
                listener.onPurchasesUpdatedError(resultCode);
            }
        }
    }

    /**
     * A synchronous check with no runWhenReady wrapper; any non-zero code counts as unsupported.
     */
    public boolean isSubscriptionSupported() {
        BillingResult billingResult =
                billingClient.isFeatureSupported("subscriptions");
        int responseCode = billingResult.getResponseCode();
        if (responseCode != 0) {
            Logger2.d(TAG, "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == 0;
    }

    public void consume(String purchaseToken) {
        Logger2.d(TAG, "start consumeAsync ");
        // The lambda captures the caller's purchaseToken so onConsumeResponse can report that
        // token on success.
        scheduleConsume(purchaseToken, (result, token) -> onConsumeResponse(purchaseToken, result, token));
    }

    /**
     * A token already in flight is ignored. For example, two calls with "t" before the first
     * result arrives start only one consume. The first call ever creates the set and skips the
     * contains check, because a new set is empty.
     */
    public void scheduleConsume(String purchaseToken, ConsumeResponseListener callback) {
        if (pendingTokens == null) {
            pendingTokens = new HashSet<>();
        } else if (pendingTokens.contains(purchaseToken)) {
            Logger2.d(TAG, "Token was already scheduled to be consumed - skipping...");
            return;
        }
        pendingTokens.add(purchaseToken);
        runWhenReady(() -> {
            consumeAsync(purchaseToken, callback);
        });
    }

    /**
     * The connection is ended and the client nulled only when it is ready; otherwise the client
     * stays set and later tasks can still reconnect.
     */
    public void destroy() {
        Logger2.d(TAG, "Destroying the manager.");
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * With a null client the task is silently dropped.
     */
    public void runWhenReady(Runnable runnable) {
        if (billingClient != null) {
            if (connected) {
                runnable.run();
            } else {
                Logger2.d(TAG, "billing service is disconnected, so reconnect");
                startSetup(runnable);
            }
        }
    }

    public Context getContext() {
        return activity;
    }

    /**
     * The SKU details are fetched first because launchPurchaseFlow needs a SkuDetails object, not
     * just the id.
     */
    public void launchPurchase(String skuId, String billingType) {
        Logger2.d(TAG, "initiatePurchaseFlow, skuId: " + skuId + ", billingType: " + billingType);
        requestSkuDetails(billingType, skuId, (result, details) -> {
            onSkuDetailsResponse(skuId, result, details);
        });
    }

    /**
     * The int codes passed here are billing library response codes, including the -2 produced
     * locally when subscriptions are unsupported.
     */
    public static interface BillingCallback {

        public void onSetupFinished();

        public void onSetupError(int code);

        public void onPurchasesQuery(List<Purchase> purchases);

        public void onPurchasesQueryError(int code);

        public void onPurchasesUpdated(List<Purchase> purchases);

        public void onPurchasesUpdatedError(int code);

        public void onConsumeSuccess(String purchaseToken);

        public void onConsumeError(int code);

        public void onPurchaseFlowError(int code);

    }
}
