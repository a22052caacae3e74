package app.async;

import com.koushikdutta.async.callback.ResultCallback;

/**
 * AndroidAsync's result callback (the error, the source and the result) under the name the HTTP
 * callbacks extend.
 */
public interface AsyncResultCallback<S, T> extends ResultCallback<S, T> {
}
