package net;

import java.net.HttpURLConnection;

/**
 * The settings every plain HTTP download of the app uses: timeouts, redirects, no caches.
 */
public class ConnectionConfigurer {

    public static final int TIMEOUT_MS = 15 * 1000;

    public static void configure(HttpURLConnection connection) {
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        connection.setUseCaches(false);
    }
}
