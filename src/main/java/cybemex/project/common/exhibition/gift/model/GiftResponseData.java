/*
 * Result of sending a gift: the gift type and name (both empty strings at the start), popularity,
 * a couple-gift flag, a send count and a nested data block. The data block lists what was spent
 * and what remains as type/count pairs, plus gift-card usage.
 */
package cybemex.project.common.exhibition.gift.model;

import java.util.List;

import bean.BaseBean2;

public class GiftResponseData implements BaseBean2 {
    public String gift_type;
    public String giftName;
    public long popular;
    public boolean isCoupleGift;
    public Data data;

    public int send_count;

    /**
     * One type/count pair, used for both spent and remaining amounts; count is a long.
     */
    public static class Cost implements BaseBean2 {
        public String type;
        public long count;
    }


    // "data": {
    //            "isUseGiftCard": true   //标志是否使用了礼物卡
    //            "giftCardLeft": 1       //剩余礼物卡的数量
    //            "cost": [               //消耗
    //                {
    //                    "type": "Gold",
    //                    "count": 1408
    //                }
    //            ],
    //            "left": [               //剩余数量
    //                {
    //                    "type": "coin",
    //                    "count": 3932
    //                }
    //            ]
    //        }
    public static class Data implements BaseBean2 {
        public List<Cost> cost;
        public List<Cost> left;
        public boolean isUseGiftCard;
        public int giftCardLeft;
    }

    public GiftResponseData() {
        gift_type = "";
        giftName = "";
    }
}
