package app.callback2;

/**
 * A callback with one value.
 */
public interface Callback2<T> {
    void func(T t);
}
