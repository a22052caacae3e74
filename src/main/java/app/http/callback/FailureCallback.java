/*
 * Declares a failure hook that receives the exception and the HTTP response.
 */
package app.http.callback;

import com.koushikdutta.async.http.AsyncHttpResponse;

public interface FailureCallback {
    public void onFailure(final Exception e, final AsyncHttpResponse response);
}
