/*
 * Case-sensitive string checks against GiftConstants values through TextUtils.equals, which
 * accepts null: isGold(null) is false, isGold("gold") is true and isGold("Gold") is false.
 */
package app.exhibition;

import android.text.TextUtils;

public class GiftTypeUtils {
    public static boolean isCard(String type){
        return TextUtils.equals(type, GiftConstants.GIFT_TYPE_CARD);
    }
    public static boolean isSouvenir(String type){
        return TextUtils.equals(type, GiftConstants.GIFT_TYPE_SOUVENIR);
    }
    public static boolean isDim(String priceType){
        return TextUtils.equals(priceType,GiftConstants.PRICE_TYPE_DIM);
    }
    public static boolean isGold(String priceType){
        return TextUtils.equals(priceType,GiftConstants.PRICE_TYPE_GOLD);
    }
}
