/*
 * Holds per-order purchase results and an adjust report, plus a small type that records a
 * purchase's value, product and currency.
 */
package cybemex.project.common.model;

import java.util.List;

import cybemex.project.voice.model.AdjustPurchaseReport;

public class PurchaseResult {

    public List<PurchaseResultItem> purchase;
    public AdjustPurchaseReport adjust_report;

    /**
     * Prints only the purchase list and leaves adjust_report out.
     */
    @Override
    public String toString() {
        return "PurchaseResult{" +
                "purchase=" + purchase +
                '}';
    }

    /**
     * Holds the result for one order: an order id, an operation result code and a product id, each
     * read and set through accessors.
     */
    public static  class PurchaseResultItem{
        private String orderId;
        private int op_result;
        private String productId;

        public int getOp_result() {
            return op_result;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getProductId() {
            return productId;
        }

        public void setOp_result(int op_result) {
            this.op_result = op_result;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        /**
         * This string leaves productId out.
         */
        @Override
        public String toString() {
            return "PurchaseResultItem{" +
                    "op_result=" + op_result +
                    ", orderId='" + orderId + '\'' +
                    '}';
        }
    }


    public static class PurchaseReportItem {
        public float value;
        public  String productId;
        public String currency;

        /**
         * Stores the value, product id and currency exactly as given, with no checks.
         */
        public PurchaseReportItem(float value, String productId, String currency) {
            this.value = value;
            this.productId = productId;
            this.currency = currency;
        }
    }
}
