/*
 * Reports whether a gift card was used, the cards left (0 by default) and a new popularity value.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class PurchaseGiftForCoupleResult implements ActionModel {
    public boolean isUseGiftCard = false;
    public int giftCardLeft = 0;
    public long newPopular;
}
