package app.callback2;

/**
 * Tells whether a key and its value pass.
 */
public interface PairFilter<K, V> {
    boolean test(K key, V value);
}
