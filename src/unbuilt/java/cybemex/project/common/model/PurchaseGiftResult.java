/*
 * Reports a gift purchase: the ticket, gift card use and count left, message text, remaining
 * costs, room rebate, gift upgrade and new popularity.
 */
package cybemex.project.common.model;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.exhibition.gift.collect.ExhibitionCollectInfo;
import cybemex.project.common.exhibition.gift.model.GiftResponseData;

public class PurchaseGiftResult implements BaseBean2 {
    /**
     * The strings start as "" and the card count at 0, while left, rebate and gift_upgrade stay
     * null when absent.
     */
    public String ticket = "";
    public boolean isUseGiftCard = false;
    public int giftCardLeft = 0;
    public String sendTextMessage = "";
    public List<GiftResponseData.Cost> left;
    public RoomGiftRebate rebate;//房间赠送的返点比例
    public ExhibitionCollectInfo.ExhibitionCollection gift_upgrade;
    public long newPopular;
}
