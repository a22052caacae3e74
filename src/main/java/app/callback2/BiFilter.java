package app.callback2;

/**
 * Looks at a key and its value; true stops the loop that calls it.
 */
public interface BiFilter<K, V> {
    boolean test(K key, V value);
}
