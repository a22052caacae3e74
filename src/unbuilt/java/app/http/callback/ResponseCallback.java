package app.http.callback;

import app.async.AsyncResultCallback;

import com.koushikdutta.async.http.h_2;

public interface ResponseCallback<T> extends AsyncResultCallback<h_2, T> {

    public void onResponse(final h_2 t);

    /**
     * downloaded and total are longs, so large transfers do not overflow the counters.
     */
    public void onProgress(final h_2 response, final long downloaded, final long total);
}
