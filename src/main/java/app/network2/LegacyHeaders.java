/*
 * Adds the fixed "sv", "pt" and "v" headers to a request builder; RequestBuilder2.execute calls it
 * before every build, and any exception is printed and swallowed.
 */
package app.network2;

import app.tools.SharedState;
import okhttp3.Request;

/**
 * 用于设置公共 Header 的工具类
 * */
@Deprecated
public class LegacyHeaders {
    public static void addCommonHeaders(Request.Builder builder) {
        try {
            builder.addHeader("sv", ApiConstants.protocolVersion);
            builder.addHeader("pt", "android");
            builder.addHeader("v", Integer.toString(SharedState.sharedValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
