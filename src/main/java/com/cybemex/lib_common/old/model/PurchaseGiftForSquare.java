/*
 * Reports whether a gift card was used and how many are left, false and 0 by default.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class PurchaseGiftForSquare implements ActionModel {
    public boolean isUseGiftCard = false;
    public int giftCardLeft = 0;
}
