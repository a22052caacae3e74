/*
 * Implements the chat transport over HTTP. A GET is kept outstanding against the base URL, and
 * each response body is parsed into messages for the listener. Outgoing payloads go out as POSTs
 * to the same URL. The connected flag decides whether the GET loop goes on, and the completion
 * callback receives request errors as well as a null on disconnect.
 */
package app.chat2;

import android.net.Uri;

import com.koushikdutta.async.callback.CompletedCallback;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpGet;
import com.koushikdutta.async.http.AsyncHttpPost;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.AsyncHttpResponse;
import com.koushikdutta.async.http.body.StringBody;

public class PollingChannel implements ChatChannel {
    public Uri uri;
    public String sessionId;
    public CompletedCallback handler;

    /**
     * Set true in the constructor and false only by disconnect. The GET loop reads it after each
     * successful response to decide whether to stop.
     */
    public boolean connected;

    public AsyncHttpClient httpClient;

    public static void reportError(PollingChannel ch, Exception e) {
        ch.notifyError(e);
    }

    public static void deliverMessage(PollingChannel ch, String content) {
        ch.dispatchMessage(content);
    }

    public static void retryHandshake(PollingChannel ch) {
        ch.handshake();
    }

    public PollingChannel(AsyncHttpClient client, String url, String sid) {
        this.httpClient = client; this.uri = Uri.parse(url); this.sessionId = sid;
        connected = true; handshake();
    }

    @Override
    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public AsyncServer getServer() {
        return httpClient.getServer();
    }

    public MessageListener listener;

    @Override
    public void setMessageListener(MessageListener listener0) {
        listener = listener0;
    }

    @Override
    public void disconnect() {
        connected = false;
        // Passes null to the completion callback to report a normal close. A GET already in flight
        // still completes, but its result is dropped by the connected check.
        notifyError(null);
    }

    public final void notifyError(Exception error) {
        if (handler != null) handler.onCompleted(error);
    }

    @Override
    public void setCallback(CompletedCallback handler) {
        this.handler = handler;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    public final String buildUrl() {
        // Adds a t parameter holding the current time in milliseconds, so requests made in
        // different milliseconds carry different query strings.
        String t = String.valueOf(System.currentTimeMillis());
        return uri.buildUpon().appendQueryParameter("t", t).build().toString();
    }

    // Long-poll: a new request is issued after each successful response.
    public final void handshake() {
        httpClient.executeString(new AsyncHttpGet(buildUrl()), new AsyncHttpClient.StringCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse h, String result) {
                // Errors are checked before connected, so a failing request reaches the callback
                // even after disconnect, and the loop then ends without reissuing.
                if (e != null) { reportError(PollingChannel.this, e); return; }
                if (!connected) return;
                deliverMessage(PollingChannel.this, result);
                retryHandshake(PollingChannel.this);
            }
        });
    }

    public final void postPayload(String payload) {
        // Only payloads starting with "5" are posted, and no callback is passed, so the response
        // is not read. Other payloads are ignored by this method.
        if (payload.startsWith("5")) {
            AsyncHttpRequest req = new AsyncHttpPost(buildUrl());
            req.setBody(new StringBody(payload));
            httpClient.executeString(req, null);
        }
    }

    public static final String DELIMITER = "\uFFFD";

    public final void dispatchMessage(String message) {
        if (listener == null) return;

        if (!message.contains(DELIMITER)) {
            listener.onMessage(message);
        } else {
            // Deliver pieces 2, 4, 6, ... of the split payload.
            String[] pieces = message.split(DELIMITER);
            // For example, a body split into [a, b, c, d, e] gives i = 1 and then i = 3, which
            // delivers c and e. split drops trailing empty strings, so the count stops at the last
            // non-empty piece.
            for (int i = 1; i + 1 < pieces.length; i+= 2) {
                listener.onMessage(pieces[i + 1]);
            }
        }
    }

    @Override
    public void send(String payload) {
        // Any payload not starting with "5" is posted, and its response body goes through
        // dispatchMessage just like a polled body.
        if (payload.startsWith("5")) { postPayload(payload); return; }
        AsyncHttpRequest req = new AsyncHttpPost(buildUrl());
        req.setBody(new StringBody(payload));
        httpClient.executeString(req, new AsyncHttpClient.StringCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse h, String body) {
                if (e != null) { reportError(PollingChannel.this, e); return; }
                deliverMessage(PollingChannel.this, body);
            }
        });
    }

    @Override
    public boolean isWebSocket() {
        return false;
    }

}
