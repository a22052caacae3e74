package com.garteria.transport;

import java.net.HttpURLConnection;

import network.ConnectionConfigurator;

/**
 * Sets up the app's plain HTTP download connections with the common settings.
 */
public class JsonUtils {

    public static void configure(HttpURLConnection connection) {
        ConnectionConfigurator.configure(connection);
    }

    public static void configureConnection(HttpURLConnection connection) {
        ConnectionConfigurator.configure(connection);
    }

    public static void setupConnection(HttpURLConnection connection) {
        ConnectionConfigurator.configure(connection);
    }
}
