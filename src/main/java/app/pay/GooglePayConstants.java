/*
 * Constants for the payment flow: a log tag, two Google Play test SKU values, one diamond product
 * SKU, and the channel strings that GooglePayDialog binds to its pay items.
 */
package app.pay;

public class GooglePayConstants {

    public static final String GOOGLE_PAY_TAG = "GooglePay";

    public static final String TEST_PURCHASED_SKU = "android.test.purchased";
    public static final String TEST_CANCELED_SKU = "android.test.canceled";

    /**
     * 60个钻石的SKU
     * */
    public static final String DIAMONDS_60_SKU = "cn.cybemex.werewolf.60diamonds";

    public static final String CHANNEL_GOOGLE = "GOOGLE";
    public static final String CHANNEL_WECHAT = "WECHAT";
}
