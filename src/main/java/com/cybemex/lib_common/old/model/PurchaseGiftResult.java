/*
 * Result of a gift purchase. It holds a new popularity value, a ticket string that is empty by
 * default, a pet entity, gift card usage and count, per-type remaining amounts and an optional
 * rebate. LeftBean is an inner non-static class, so each instance needs an enclosing
 * PurchaseGiftResult.
 */
package com.cybemex.lib_common.old.model;

import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity;

import java.util.List;

import app.callback2.ActionModel;

public class PurchaseGiftResult implements ActionModel {
    public long newPopular;
    public String ticket = "";
    public PetInfoEntity pet;
    public boolean isUseGiftCard = false;
    public int     giftCardLeft = 0;
    public List<LeftBean> left;

    public class LeftBean implements ActionModel{
        public String type;
        public long count;
    }

    public RoomGiftRebate rebate;
}
