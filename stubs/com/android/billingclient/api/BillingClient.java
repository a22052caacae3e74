/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), whose store service is
 * not reachable here. This client answers unpaid: it connects, the store lists the products
 * asked for (with no price), but the user owns no purchases, a purchase flow can't start and
 * nothing can be consumed. Answers come on the main thread, after the call returns, as the real client's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    private static final String NO_STORE = "Google Play is not available here";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * No store: subscriptions and every other feature are unsupported.
     */
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, NO_STORE);
    }

    /**
     * The user owns nothing.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    /**
     * The store lists each product asked for, with no price (none can be paid here).
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        ArrayList<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType())
                        .put("price", "").put("title", sku).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /**
     * No purchase screen can be shown, so nothing gets paid.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, NO_STORE);
    }

    /**
     * The user owns nothing, so there is nothing to consume.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        mainHandler.post(() -> listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, NO_STORE), params.getPurchaseToken()));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
