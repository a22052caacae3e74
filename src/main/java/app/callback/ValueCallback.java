package app.callback;

/**
 * Receives a chosen value.
 */
public interface ValueCallback<T> {
    void call(T value);
}
