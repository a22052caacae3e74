package interfaces;

/**
 * A callback that receives one value.
 */
public interface Callback<T> {
    void func(T value);
}
