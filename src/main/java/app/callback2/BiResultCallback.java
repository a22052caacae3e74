package app.callback2;

/**
 * Receives the two results of an asynchronous call.
 */
public interface BiResultCallback<A, B> {
    void onResult(A first, B second);
}
