/*
 * Runs a one-product in-app purchase through the Play BillingClient. queryAndLaunchPurchase
 * connects the client, queries the single product id "gas", and opens the purchase screen for the
 * first result, using the stored context cast to an Activity. Finished purchases arrive later at
 * purchaseListener, which consumes each one. The connection callbacks and the purchase listener
 * all use the same billingClient field.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {

    private Context context;

    /**
     * Receives purchase results from the client. Consumption is attempted only when the response
     * code is OK and the list is non-null, so a cancelled or failed purchase consumes nothing.
     */
    private final PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    // 消耗每个购买的商品，以便可以再次购买
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(@NonNull BillingResult p, @NonNull String s) {
                            p.getResponseCode();
                        }
                    };
                    // Sends one async consume request per purchase, each with its own token. The
                    // loop does not wait for replies, so several consumes may be in flight at
                    // once.
                    billingClient.consumeAsync(consumeParams, consumeListener);
                }
            } else {
                // 处理购买失败
                billingResult.getResponseCode();
            }
        }
    };

    /**
     * Must stay after purchaseListener. Field initializers run in declaration order, so the
     * listener has to exist before it is passed to setListener.
     */
    private final BillingClient billingClient = BillingClient.newBuilder(context)
            .setListener(purchaseListener)
            .enablePendingPurchases()
            .build();

    public final void queryAndLaunchPurchase() {
        // 建立连接后，查询商品详情
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult p) {
                // Products are looked up only when setup reports OK. Any other result, and a later
                // disconnect, end the flow here with no retry.
                if (p.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add("gas");
                    SkuDetailsParams.Builder params =
                            SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    // The details callback builds the purchase flow from index 0 of the result
                    // list. With a single queried id, that is the only entry the query can return.
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                            // 处理结果，其中包含可用的产品详细信息
                            BillingFlowParams flowParams =
                                    BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(0))
                                            .build();
                            // launchBillingFlow needs an Activity, hence the cast. The purchase
                            // outcome comes later through purchaseListener, not through this
                            // returned result.
                            BillingResult responseCode = billingClient.launchBillingFlow((Activity) context, flowParams);
                            responseCode.getResponseCode();
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
}
