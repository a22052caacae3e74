/*
 * Reports whether a gift card was used and how many remain.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class PurchaseGiftForSquare implements BaseBean2 {
    public boolean isUseGiftCard = false;
    public int giftCardLeft = 0;
}
