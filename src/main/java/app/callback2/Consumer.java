package app.callback2;

/**
 * Takes one item.
 */
public interface Consumer<T> {
    void accept(T item);
}
