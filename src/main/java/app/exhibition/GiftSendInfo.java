/*
 * Carries one gift send request: the gift id and the sending UserData are fixed, and the rest is
 * filled by whichever constructor is used. The three-argument form sets only receiverName, leaving
 * receiverId null and both counts 0 until set; the five-argument form sets id, counts and receiver
 * id but leaves receiverName null.
 */
package app.exhibition;

import com.cybemex.lib_common.old.model.UserData;

public class GiftSendInfo {
    public final String giftId;
    public String receiverId;
    public int quantity;
    public int comboCount;
    public final UserData user;
    public String receiverName;

    public GiftSendInfo(String giftId, String receiverName, UserData user) {
        this.giftId = giftId;
        this.user = user;
        this.receiverName = receiverName;
    }


    public String getReceiverId() {
        return receiverId;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public int getComboCount() {
        return comboCount;
    }

    public UserData getUser() {
        return user;
    }

    /**
     * Dereferences user, so it throws NullPointerException when the object was built with a null
     * UserData.
     */
    public String getUserId() {
        return this.user.userId;
    }


    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public GiftSendInfo(String giftId, int quantity, int comboCount, UserData user, String receiverId) {
        this.giftId = giftId;
        this.quantity = quantity;
        this.comboCount = comboCount;
        this.user = user;
        this.receiverId = receiverId;
    }
}
