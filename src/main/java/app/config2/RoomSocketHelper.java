/*
 * Sends JSON payloads over the connection held by the application's room socket engine. Every send
 * method funnels into sendToRoomSocket, which logs the payload and forwards it asynchronously only
 * when both the engine and its connection exist, and otherwise drops it. attachServerInfo can add
 * a _serverInfo field before sending, and sendMessageWithCallback routes send failures to a toast
 * through logError.
 */
package app.config2;

import android.text.TextUtils;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.engine.RoomSocketEngine;
import com.cybemex.lib_common.old.engine.SocketEngine;

import app.toolkit.LogUtils;
import app.toolkit.ToastUtils;
import app.socket3.SocketCallback;

import org.json.JSONObject;

public class RoomSocketHelper {

    public static String LOG_TAG = "ServerSocketHelperGlobal";
    public static String GAME_MESSAGE_TYPE = "game-message";

    public static void logError(int errorCode, String errorMsg) {
        ToastUtils.enqueueIfNotEmpty(errorMsg);
    }

    public static void sendWithServerInfo(String socketType, String type, JSONObject data, String serverInfo) {
        data = attachServerInfo(data, serverInfo);
        sendToRoomSocket(socketType, type, data, (SocketCallback) null, (SocketCallback) null);
    }

    public static void sendMessage(String type, String msgType, JSONObject data) {
        sendToRoomSocket(type, msgType, data, (SocketCallback) null, (SocketCallback) null);
    }

    /**
     * data must be non-null because its toString is logged first; with no engine or no connection
     * the call returns without sending, and neither callback is invoked.
     */
    public static void sendToRoomSocket(String socketType, String type, JSONObject data, SocketCallback success, SocketCallback error) {
        LogUtils.info(LOG_TAG, "sendMessageToRoomSocket socketType: " + socketType + " type: " + type + " payload: " + data.toString());
        RoomSocketEngine roomSocketEngine = MainApplication.get().getRoomSocketEngine();
        if (roomSocketEngine != null) {
            SocketEngine socketEngine = roomSocketEngine.getConnection();
            if (socketEngine != null) {
                socketEngine.sendRequestAsync(socketType, type, data, success, error, "", "");
            }
        }
    }

    public static void sendMessageWithCallback(final String type, final JSONObject data) {
        sendToRoomSocket("message", type, data, null, (errorCode, errorMsg) -> {
            logError(errorCode, errorMsg);
        });
    }

    /**
     * Modifies data in place and returns the same object; TextUtils.isEmpty treats null and ""
     * alike, so either leaves data untouched, and a failing put is printed, with data returned
     * without the field.
     */
    public static JSONObject attachServerInfo(JSONObject data, String serverInfo) {
        if (!TextUtils.isEmpty(serverInfo)) {
            try {
                data.put("_serverInfo", serverInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

}
