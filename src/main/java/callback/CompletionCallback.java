package callback;

/**
 * Told when a channel's work ends: with null on success, or with the error that ended it.
 */
public interface CompletionCallback {
    void onCompleted(Exception error);
}
