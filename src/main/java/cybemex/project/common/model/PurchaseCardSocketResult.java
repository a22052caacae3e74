/*
 * Wraps a purchase reply whose data holds the remaining card count.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class PurchaseCardSocketResult implements BaseBean2 {
    public PurchaseCardResult data;//left: 剩余数量

    public class PurchaseCardResult {
        public int left;
    }


}
