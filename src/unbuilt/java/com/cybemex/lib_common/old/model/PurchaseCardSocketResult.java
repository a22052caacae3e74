/*
 * Wraps a purchase-card result whose only field is left. The inner class is non-static, so each
 * instance needs an enclosing object.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class PurchaseCardSocketResult implements ActionModel {
    public PurchaseCardResult data;

    public class PurchaseCardResult {
        public int left;
    }
}
