package app.callback2;

/**
 * Takes a key and its value.
 */
public interface PairConsumer<K, V> {
    void accept(K key, V value);
}
