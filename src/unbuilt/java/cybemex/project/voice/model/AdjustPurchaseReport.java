/*
 * Purchase report: an event token plus a revenue made of a currency and a boxed amount, which may
 * be null.
 */
package cybemex.project.voice.model;

import bean.BaseBean2;

public class AdjustPurchaseReport implements BaseBean2 {
    public String eventToken;
    public Revenue revenue;

    public static class Revenue implements BaseBean2 {

        public String currency;
        public Double amount;

    }

}
