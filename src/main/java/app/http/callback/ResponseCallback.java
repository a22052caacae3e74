package app.http.callback;

import app.async.AsyncResultCallback;

import com.koushikdutta.async.http.AsyncHttpResponse;

public interface ResponseCallback<T> extends AsyncResultCallback<AsyncHttpResponse, T> {

    public void onResponse(final AsyncHttpResponse t);

    /**
     * downloaded and total are longs, so large transfers do not overflow the counters.
     */
    public void onProgress(final AsyncHttpResponse response, final long downloaded, final long total);
}
