/*
 * Describes a chat transport: callers send strings, register listeners for incoming strings and
 * for completion, query connection state, and close it.
 */
package app.chat2;

import com.koushikdutta.async.callback.CompletedCallback;

import com.koushikdutta.async.AsyncServer;

public interface ChatChannel {
    String getSessionId();
    boolean isWebSocket();
    AsyncServer getServer();
    void setMessageListener(MessageListener listener);
    void disconnect();
    void setCallback(CompletedCallback handler);
    boolean isConnected();
    void send(String payload);

    interface MessageListener {
        void onMessage(String message);
    }
}
