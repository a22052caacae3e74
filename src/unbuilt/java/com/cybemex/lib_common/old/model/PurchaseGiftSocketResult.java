/*
 * Pairs a gift name and type, popularity and a peer id with a nested PurchaseGiftResult that holds
 * the purchase details.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class PurchaseGiftSocketResult implements ActionModel {
    public String giftname;
    public PurchaseGiftResult data;
    public String gift_type;
    public int popular;
    public String peer_id;
}
