/*
 * Holds gift cards and finds one by _id.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import java.util.List;

import app.callback2.ActionModel;

public class GiftCardListResult implements ActionModel {

    public List<GiftCardItem> datas;

    /**
     * Linear scan returning the first match by TextUtils.equals, or null when datas is null or
     * nothing matches.
     */
    public GiftCardItem find (String _id) {
        if (datas != null) {
            for(GiftCardItem item : datas){
                if (TextUtils.equals(item._id,_id)) {
                    return item;
                }
            }
        }
        return null;
    }
}
