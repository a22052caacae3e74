/*
 * Builds GiftSendInfo objects and attaches them to an ExhibitionItem through setSendInfo. The
 * plain variants fix both count arguments at 0; the combo variants pass the caller's count and
 * price through as the constructor's second and third arguments.
 */
package app.exhibition;

import com.cybemex.lib_common.old.model.UserData;

public class GiftMessageFactory {

    public static GiftSendInfo createGiftInfo(String id,String userId, UserData data) {
        return new GiftSendInfo(id, 0, 0, data, userId);
    }

    public static void sendGift(String id,ExhibitionItem bean, String to_id, UserData data) {
        bean.setSendInfo(createGiftInfo(id, to_id, data));

    }

    public static GiftSendInfo createComboGiftInfo(String id,int count,int price,UserData data,String userId) {
        return new GiftSendInfo(id, count, price, data, userId);
    }

    public static void sendComboGift(String id,ExhibitionItem bean,int count,int price,UserData data,String userId) {
        bean.setSendInfo(createComboGiftInfo(id,count,price,data,userId));
    }
}
