package app.callback;

/**
 * Receives the result of an asynchronous call: the value, or null and the exception that ended it.
 */
public interface ResultCallback<T> {
    void onResult(T result, Exception exception);
}
