/*
 * Implements the chat transport over an already open WebSocket, mapping each listener, callback,
 * send, close and state call directly onto the socket.
 */
package app.chat2;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.http.WebSocket;

public class WebSocketChannel implements ChatChannel {
    public WebSocket socket;
    public String sessionId;

    public WebSocketChannel(WebSocket socket, String sid) {
        this.socket = socket;
        this.sessionId = sid;
        // Installs a callback that consumes and discards raw incoming data. Text messages arrive
        // separately through the string callback set in setMessageListener.
        this.socket.setDataCallback(new DataCallback.NullDataCallback());
    }

    @Override
    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public AsyncServer getServer() {
        return socket.getServer();
    }

    public MessageListener listener;

    @Override
    public void setMessageListener(final MessageListener listener0) {
        // Setting the same listener again does nothing, and null removes the string callback. Any
        // other listener is wrapped so that each text message reaches its onMessage.
        if (this.listener == listener0) return;
        if (listener0 == null) {
            socket.setStringCallback(null);
        } else {
            socket.setStringCallback(new WebSocket.StringCallback() {
                @Override
                public void onStringAvailable(String s) {
                    listener0.onMessage(s);
                }
            });
        }
        this.listener = listener0;
    }

    @Override
    public void disconnect() {
        socket.close();
    }

    @Override
    public void setCallback(CompletedCallback handler) {
        // The completion callback becomes the socket's closed callback, so it runs when the socket
        // reports closing, including after disconnect.
        socket.setClosedCallback(handler);
    }

    @Override
    public boolean isConnected() {
        return socket.isOpen();
    }

    @Override
    public void send(String payload) {
        socket.send(payload);
    }

    @Override
    public boolean isWebSocket() {
        return true;
    }
}
