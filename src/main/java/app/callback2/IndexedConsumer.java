package app.callback2;

/**
 * Takes one item together with its index.
 */
public interface IndexedConsumer<T> {
    void accept(int index, T item);
}
