/*
 * Sends requests to the server through the app's room socket connection. Each public send method
 * ends in sendMessageWithCallbacks, which logs the request and hands it to the connection's async
 * sender only when both the room engine and its connection exist. attachServerInfo can first add a
 * "_serverInfo" field to the payload.
 */
package app.support2;

import android.text.TextUtils;

import app.socket3.SocketCallback;

import app.toolkit.LogUtils;

import cybemex.project.MainApplication;

import com.cybemex.lib_common.old.engine.RoomSocketEngine;
import com.cybemex.lib_common.old.engine.SocketEngine;

import org.json.JSONObject;

public class RoomSocketSender {

    public static String SERVER_SOCKET_TAG = "ServerSocketHelperGlobal";
    public static String GAME_MESSAGE_SOCKET = "game-message";

    public static void sendMessageWithServerInfo(String socketType, String type, JSONObject payload, String serverInfo) {
        payload = attachServerInfo(payload, serverInfo);
        // No callbacks are passed, so the caller gets no result and no error report.
        sendMessageWithCallbacks(socketType, type, payload, null, null);
    }

    public static void sendMessage(String socketType, String type, JSONObject payload) {
        sendMessageWithCallbacks(socketType, type, payload, null, null);
    }

    public static void sendMessageWithCallbacks(String socketType, String type, JSONObject payload, SocketCallback callback, SocketCallback errorCallback) {
        // The payload is logged with toString, so a null payload throws NullPointerException here
        // before anything is sent.
        LogUtils.info(SERVER_SOCKET_TAG, "sendMessageToRoomSocket socketType: " + socketType + " type: " + type + " payload: " + payload.toString());
        RoomSocketEngine roomEngine = MainApplication.getApplicationInstance().getSocketEngine();
        // With no room engine or no live connection the message is dropped silently, and neither
        // callback is ever called.
        if (roomEngine != null) {
            SocketEngine socketEngine = roomEngine.getConnection();
            if (socketEngine != null) {
                socketEngine.sendRequestAsync(socketType, type, payload, callback, errorCallback, "", "");
            }
        }
    }

    public static void sendChatMessage(String type, JSONObject payload) {
        // Chat messages always go out with socket type "message".
        sendMessage("message", type, payload);
    }

    /**
     * Changes the given payload in place and returns that same object, not a copy.
     */
    public static JSONObject attachServerInfo(JSONObject payload, String serverInfo) {
        // A null or empty serverInfo leaves the payload unchanged.
        if (TextUtils.isEmpty(serverInfo)) {
            return payload;
        }

        try {
            payload.put("_serverInfo", serverInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payload;
    }
}
