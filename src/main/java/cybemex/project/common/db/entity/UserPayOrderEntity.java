/*
 * Holds one saved purchase order: who bought, the order and product ids, package name, purchase
 * time, token, raw data and signature, plus two spare strings and an int state.
 * UserPayOrderDaoV2Helper looks rows up by orderId and userId. It writes orderState through
 * updateData and otherData1 through updateDataOtherData. During refreshUserToken it stores the new
 * token in otherData2 and sets otherData1 to "0".
 */
package cybemex.project.common.db.entity;

public class UserPayOrderEntity {

    /**
     * Null until a value is set, and toString prints it as null in that case.
     */
    private Long id;
    private String userId;
    /**
     * Not kept unique by this class; the helper's lookups fall back to list() for when several
     * rows share one order id.
     */
    private String orderId;
    private String packageName; // app 包名
    private String productId; // 购买的商品 id
    private long purchaseTime;
    private String purchaseToken; // 某一次购买记录的 token
    private String purchaseData;
    private String signature;
    private String otherData1;
    /**
     * Starts as an empty string only through the empty constructor; the full constructor
     * overwrites it with whatever is passed, null included.
     */
    private String otherData2 = "";
    /**
     * Plain int with no range check; the empty constructor leaves it 0, and the helper's
     * updateData sets it by user and order id.
     */
    private int orderState;

    public UserPayOrderEntity(Long id, String userId, String orderId, String packageName,
            String productId, long purchaseTime, String purchaseToken,
            String purchaseData, String signature, String otherData1,
            String otherData2, int orderState) {
        this.id = id;
        this.userId = userId;
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.purchaseData = purchaseData;
        this.signature = signature;
        this.otherData1 = otherData1;
        this.otherData2 = otherData2;
        this.orderState = orderState;
    }

    /**
     * Leaves fields at Java defaults except otherData2, which its initializer sets to an empty
     * string.
     */
    public UserPayOrderEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getPurchaseTime() {
        return this.purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseData() {
        return this.purchaseData;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOtherData1() {
        return this.otherData1;
    }

    public void setOtherData1(String otherData1) {
        this.otherData1 = otherData1;
    }

    public String getOtherData2() {
        return this.otherData2;
    }

    public void setOtherData2(String otherData2) {
        this.otherData2 = otherData2;
    }

    public int getOrderState() {
        return this.orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    @Override
    public String toString() {
        // Prints every field, including purchaseToken, purchaseData, signature and otherData2,
        // which the helper uses to hold a token, so the text carries all of them.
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
