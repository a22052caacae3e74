/*
 * Holds an event token and a nested Revenue with a currency and a boxed Double amount, which can
 * be null.
 */
package com.cybemex.lib_common.old.model.voice;

import app.callback2.ActionModel;

public class AdjustPurchaseReport implements ActionModel {
    public Revenue revenue;
    public String eventToken;
    public static class Revenue implements ActionModel {
        public String currency;
        public Double amount;
    }
}
