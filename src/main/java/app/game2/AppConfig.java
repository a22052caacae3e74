/*
 * Static client settings: platform constants, the secret and salt getters, and an app id that
 * RequestFactory.setAppKey overwrites along with its own app key.
 */
package app.game2;

public class AppConfig {

    public static String appId = "";

    /**
     * 客户端平台类型
     */
    public static final String PLATFORM_CODE = "95";

    public static final String PLATFORM_SV = "sv";

    /**
     * 客户端权限校验码
     */
    public static final String getClientSecret() {
        return "";
    }

    /**
     * session加密盐值
     */
    public static final String getSessionSalt() {
        return "";
    }

    public static void setAppId(String appId) {
        AppConfig.appId = appId;
    }
}
