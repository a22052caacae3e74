/*
 * Maps payment error codes to localized strings. Server codes 2001 to 2006 have a title from
 * describeServerError, which also reports an analytics event, and a message body from
 * getServerErrorMessage, which reports nothing. Any other code falls back to the 2003 server
 * error. getGoogleErrorMessage separately maps billing library response codes, with unlisted
 * values getting the unknown text.
 */
package pay;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_share.analytics.ReportRobot;

public class PayErrors {
    public static final String TAG = "GooglePay_Utils";
    /**
     * 2000 has no case in either switch, so it gets the 2003 title and message like any unlisted
     * code.
     */
    public static final int PAY_ERROR_INTERNAL = 2000;
    //重复支付
    public static final int PAY_ERROR_DUPLICATE = 2001;
    //订单更新失败
    public static final int PAY_ERROR_UPDATE_FAIL = 2002;
    //服务器错误
    public static final int PAY_ERROR_SERVER = 2003;
    //支付失败
    public static final int PAY_ERROR_FAIL = 2004;
    //无效商品
    public static final int PAY_ERROR_INVALID_PRODUCT = 2005;
    //校验失败
    public static final int PAY_ERROR_VERIFY_FAIL = 2006;


    /**
     * get server error title describe.
     *
     * @param error error code.
     */
    public static final String describeServerError(int error) {
        String describe = "";
        // Each branch both picks the title and sends one report, so every call adds a report.
        // Example: 2001 returns the 2001 title and reports SERVER_PAY_DOING.
        switch (error) {
            case PAY_ERROR_DUPLICATE:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2001);
                ReportRobot.robot.report("SERVER_PAY_DOING");
                break;
            case PAY_ERROR_UPDATE_FAIL:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2002);
                ReportRobot.robot.report("SERVER_PAY_UPDATE_FAIL");
                break;
            case PAY_ERROR_SERVER:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2003);
                ReportRobot.robot.report("SERVER_PAY_SERVER_ERROR");
                break;
            case PAY_ERROR_FAIL:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2004);
                ReportRobot.robot.report("SERVER_PAY_FAIL");
                break;
            case PAY_ERROR_INVALID_PRODUCT:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2005);
                ReportRobot.robot.report("SERVER_PAY_UNKNOWN_PRODUCT");
                break;
            case PAY_ERROR_VERIFY_FAIL:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2006);
                ReportRobot.robot.report("SERVER_PAY_VERIFY_FAIL");
                break;
            // This branch handles 2000 and any code outside 2001 to 2006, and reuses both the 2003
            // string and the 2003 event name.
            default:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2003);
                //未知情况统一归为服务器错误
                ReportRobot.robot.report("SERVER_PAY_SERVER_ERROR");
        }
        return describe;
    }

    /**
     * get server error describe.
     *
     * @param error error code.
     */
    public static final String getServerErrorMessage(int error) {
        String describe = "";
        // Same cases and the same 2003 fallback as describeServerError, but returns the longer
        // _msg strings and sends no report, so calling both for one code reports only once.
        switch (error) {
            case PAY_ERROR_DUPLICATE:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2001_msg);
                break;
            case PAY_ERROR_UPDATE_FAIL:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2002_msg);
                break;
            case PAY_ERROR_SERVER:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2003_msg);
                break;
            case PAY_ERROR_FAIL:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2004_msg);
                break;
            case PAY_ERROR_INVALID_PRODUCT:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2005_msg);
                break;
            case PAY_ERROR_VERIFY_FAIL:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2006_msg);
                break;
            default:
                describe = OnlineStatusFormatter.getLocalizedString(R.string.pay_server_error_2003_msg);
        }
        return describe;
    }


    /**
     * Get the message for a response code of the billing library
     */
    public static String getGoogleErrorMessage(int responseCode) {
        // Codes 1 to 8 and -1 and -2 are checked one at a time; 5 and 6 share the unknown text,
        // and any other value, 0 included, also returns it.
        if (responseCode == 1) {
            return OnlineStatusFormatter.getLocalizedString(R.string.pay_google_user_cancel);
        }
        if (responseCode == 2) {
            return OnlineStatusFormatter.getLocalizedString(R.string.pay_google_init_failed);
        }
        if (responseCode == 3) {
            return OnlineStatusFormatter.getLocalizedString(R.string.pay_google_service_unsupport);
        }
        if (responseCode == 4) {
            return OnlineStatusFormatter.getLocalizedString(R.string.pay_google_item_unavailable);
        }
        if (responseCode == 5) {
            return OnlineStatusFormatter.getLocalizedString(R.string.pay_google_unknown);
        }
        if (responseCode == 6) {
            return OnlineStatusFormatter.getLocalizedString(R.string.pay_google_unknown);
        }
        if (responseCode == 7) {
            return OnlineStatusFormatter.getLocalizedString(R.string.pay_google_item_owned);
        }
        if (responseCode == 8) {
            return OnlineStatusFormatter.getLocalizedString(R.string.pay_google_not_owned);
        }
        if (responseCode == -2) {
            return OnlineStatusFormatter.getLocalizedString(R.string.pay_google_feature_not_support);
        }
        if (responseCode == -1) {
            return OnlineStatusFormatter.getLocalizedString(R.string.pay_google_service_connect_failed);
        }
        return OnlineStatusFormatter.getLocalizedString(R.string.pay_google_unknown);
    }
}
