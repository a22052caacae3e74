package app.callback2;

import java.util.Iterator;
import java.util.Map;

/**
 * Takes a map entry's key and value together with the entry iterator, so the entry can be removed
 * while looping.
 */
public interface EntryConsumer<K, V> {
    void accept(Iterator<Map.Entry<K, V>> iterator, K key, V value);
}
