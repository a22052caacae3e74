package network;

import java.net.HttpURLConnection;

/**
 * Settings shared by the plain HttpURLConnection downloads (resource and cache files).
 */
public class HttpConnectionConfig {
    public static final int CONNECT_TIMEOUT_MS = 15_000;
    public static final int READ_TIMEOUT_MS = 30_000;

    public static void apply(HttpURLConnection connection) {
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
    }
}
