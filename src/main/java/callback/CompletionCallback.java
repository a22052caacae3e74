package callback;

import com.koushikdutta.async.callback.CompletedCallback;

/**
 * Told when a channel's work ends: with null on success, or with the error that ended it. It is
 * AndroidAsync's completed callback, so a channel hands it to its socket as it is.
 */
public interface CompletionCallback extends CompletedCallback {
}
