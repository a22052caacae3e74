package misc;

import java.util.Map;

import app.callback2.PairConsumer;

/**
 * Small helpers: visiting every entry of a map, and the current thread's name.
 */
public class MiscUtils {

    /**
     * A null or empty map visits nothing.
     */
    public static <K, V> void forEachEntry(Map<K, V> map, PairConsumer<K, V> action) {
        if (map == null || map.isEmpty()) {
            return;
        }
        for (Map.Entry<K, V> entry : map.entrySet()) {
            action.accept(entry.getKey(), entry.getValue());
        }
    }

    public static String currentThreadName() {
        return Thread.currentThread().getName();
    }
}
