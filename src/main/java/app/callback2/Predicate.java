package app.callback2;

/**
 * Tells whether a value matches.
 */
public interface Predicate<T> {
    boolean test(T value);
}
