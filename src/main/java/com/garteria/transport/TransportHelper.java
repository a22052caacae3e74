/*
 * Keeps one process-wide map from string keys to arbitrary objects in an enum singleton, so one
 * caller can put a value and another can later read it; getTransport removes the entry, so each
 * put can be read only once.
 */
package com.garteria.transport;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds objects under string keys; an object is removed when it is taken out.
 */
public enum TransportHelper {
    INSTANCE;

    public static TransportHelper getInstance() {
        return INSTANCE;
    }

    private final Map<String, Object> mMap = new HashMap<>();

    /**
     * Returns null when the key is absent, and also when null was stored under it.
     */
    public static <T> T getTransport(String key) {
        try {
            return (T) getInstance().mMap.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean hasTransportable(String key) {
        return getInstance().mMap.containsKey(key);
    }

    public static <T> void putTransportable(String key, T data) {
        getInstance().mMap.put(key, data);
    }
}
