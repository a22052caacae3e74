/*
 * Adds raw-response and download-progress hooks to the async library's result callback, with
 * progress given as downloaded and total counts.
 */
package app.http.callback;

import com.koushikdutta.async.callback.ResultCallback;

import com.koushikdutta.async.http.AsyncHttpResponse;

public interface ResponseCallback<T> extends ResultCallback<AsyncHttpResponse, T> {

    public void onResponse(final AsyncHttpResponse t);

    public void onProgress(final AsyncHttpResponse response, final long downloaded, final long total);
}
