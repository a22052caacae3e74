/*
 * Reports a couple gift purchase: whether a gift card was used, how many cards are left, the new
 * popularity and any gift upgrade.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

import cybemex.project.common.exhibition.gift.collect.ExhibitionCollectInfo;

public class PurchaseGiftForCoupleResult implements BaseBean2 {
    public boolean isUseGiftCard = false;
    public int giftCardLeft = 0;
    public long newPopular;
    public ExhibitionCollectInfo.ExhibitionCollection gift_upgrade;

}
