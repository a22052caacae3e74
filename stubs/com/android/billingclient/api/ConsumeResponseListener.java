/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), whose store service is
 * not reachable here. Answer to consuming a purchase, with its token.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
