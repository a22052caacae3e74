package app.callback2;

/**
 * Tells whether an item passes.
 */
public interface Filter<T> {
    boolean test(T item);
}
