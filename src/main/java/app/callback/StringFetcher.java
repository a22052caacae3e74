/*
 * Groups three static methods that each accept a string callback; their shown bodies perform no
 * work.
 */
package app.callback;

import java.util.List;

import app.callback2.IndexedConsumer;

public class StringFetcher {

    public static void fetchPair(String key1, String key2, IndexedConsumer<String> callback) {
    }

    public static void fetchList(String key, List<String> values, IndexedConsumer<String> callback) {
    }
    
    public static void fetch(IndexedConsumer<String> callback) {
    }
}
