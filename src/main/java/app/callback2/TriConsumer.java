package app.callback2;

/**
 * Takes the index of a map entry, its key and its value.
 */
public interface TriConsumer<K, V> {
    void accept(int index, K key, V value);
}
