package app.callback2;

/**
 * A callback that receives one value.
 */
public interface Callback2<T> {
    void func(T value);
}
