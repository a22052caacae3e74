/*
 * Fetches a URL's body with a GET request and returns its bytes, or null for an empty URL, a
 * status other than 200 or an I/O failure. ConnectionConfigurator sets up the connection first,
 * then the method, headers and 10-second timeouts are applied. The stream and the connection are
 * released in finally on every path.
 */
package app.toolkit;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import network.ConnectionConfigurator;

/**
 * HttpUtils 工具
 */
public class HttpUtils {

    public static final int TIMEOUT_MS = 10000;

    /**
     * 获取 HTTP 请求回复，如果出现异常则返回 null
     */
    public static byte[] fetchBytes(String reqUrl){
        if (TextUtils.isEmpty(reqUrl))return null;

        HttpURLConnection connection = null;
        InputStream inputStream = null;
        byte[] rst = null;
        try {
            URL url = new URL(reqUrl);
            connection = (HttpURLConnection) url.openConnection();
            // The configurator runs before the settings below, so any of the same settings it
            // makes are overwritten by them.
            ConnectionConfigurator.configure(connection);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("User-Agent", "ting_4.1.7(MI2, Android" + Build.VERSION.SDK_INT + ")");

            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            // Any other status, such as 404, leaves rst null and the body is not read.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                rst = IoUtils.readBytesOrNull(inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
            disconnectQuietly(connection);
        }
        return rst;

    }


    /**
     * Ignores null and prints any exception from disconnect instead of throwing it, so it can be
     * called from a finally block.
     */
    public static void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
