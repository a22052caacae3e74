package network;

import java.net.HttpURLConnection;

/**
 * Settings every plain HTTP connection of the app starts with; a caller may change them after.
 */
public class ConnectionConfigurator {

    public static final int DEFAULT_TIMEOUT_MS = 15000;

    public static void configure(HttpURLConnection connection) {
        connection.setConnectTimeout(DEFAULT_TIMEOUT_MS);
        connection.setReadTimeout(DEFAULT_TIMEOUT_MS);
        connection.setUseCaches(false);
    }
}
