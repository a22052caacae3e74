/*
 * Carries purchase outcomes: a list of items, each with an integer operation result and an order
 * id behind getters and setters, plus an adjust report object. Both toString methods format fields
 * as text; the outer one prints the item list through each item's toString and leaves out
 * adjust_report.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;

public class PurchaseResult {
    public List<PurchaseResultItem> purchase;
    public AdjustPurchaseReport adjust_report;


    public static class PurchaseResultItem {

        private int op_result;
        private String orderId;

        public int getOp_result() {
            return op_result;
        }

        public void setOp_result(int op_result) {
            this.op_result = op_result;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public String toString() {
            return "PurchaseResultItem{" +
                    "op_result=" + op_result +
                    ", orderId='" + orderId + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // String concatenation prints a null purchase list as "null" rather than throwing.
        return "PurchaseResult{" +
                "purchase=" + purchase +
                '}';
    }
}
