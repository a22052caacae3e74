/*
 * Room entity for the table PayOrder storing one purchase for a user: order and product ids,
 * package name, purchase time, token, the purchase data string with its signature, two spare
 * strings and an integer order state. The key is not generated, so every row needs an id chosen by
 * the caller before insert. toString renders all fields as one string.
 */
package app.chat.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "PayOrder")
public class UserPayOrderEntity {
    /**
     * Boxed and caller-assigned; inserting a second row with an id already present goes through
     * the DAO's conflict handling instead of creating a new row.
     */
    @PrimaryKey
    public Long id;

    public String userId;

    public String orderId;

    public String packageName;

    public String productId;

    public long purchaseTime;

    public String purchaseToken;
    //原始数据
    public String purchaseData;

    public String signature;

    //备用数据1
    public String otherData1;
    //备用数据2
    public String otherData2 = "";

    public int orderState;

    public Long getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOtherData1() {
        return otherData1;
    }

    /**
     * A freshly constructed object returns an empty string rather than null, while otherData1
     * starts null; a row loaded from a NULL column sets the field to null, overriding the
     * initializer.
     */
    public String getOtherData2() {
        return otherData2;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setOtherData1(String otherData1) {
        this.otherData1 = otherData1;
    }

    public void setOtherData2(String otherData2) {
        this.otherData2 = otherData2;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints id and every column in declaration order, including purchaseToken, purchaseData and
     * signature; a null string appears as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "UserPayOrderEntity{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", purchaseData='" + purchaseData + '\'' +
                ", signature='" + signature + '\'' +
                ", otherData1='" + otherData1 + '\'' +
                ", otherData2='" + otherData2 + '\'' +
                ", orderState=" + orderState +
                '}';
    }
}
