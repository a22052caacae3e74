/*
 * Copies code, type, payload and message out of a ServerMessageEvent into a plain bean, then reads
 * msg_id from the payload. The string constants are JSON key names, and MSG_ID is the one used
 * here to read the payload. msg_time and resend are never filled here, so they keep -1 and false.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

import org.json.JSONObject;

public class ServerMessageEventOver implements BaseBean2 {
    public static final String TYPE = "type";
    public static final String PAYLOAD = "payload";
    public static final String MSG_ID = "msg_id";
    public static final String MSG_TIME = "msg_time";
    public static final String RESEND = "resend";
    public static final String REQUEST_ID = "request_id";
    public static final String CODE = "code";

    public int code;
    public String type;
    public long msg_id = -1;
    public long msg_time = -1;
    public JSONObject payload;
    public boolean resend = false;
    public String message = "";

    /**
     * payload is assigned, not cloned, so this object and event share one JSONObject, and changes
     * to it show in both.
     */
    public ServerMessageEventOver(ServerMessageEvent event) {
        code = event.code;
        type = event.type;
        payload = event.payload;
        message = event.message;
        // When payload is null, msg_id keeps -1. When payload exists but lacks the key, optLong
        // returns 0, so {"x":1} yields 0, not -1.
        if (payload != null) {
            msg_id = payload.optLong(MSG_ID);
        }
    }

    @Override
    public String toString() {
        // The printed form leaves out code and message.
        return "ServerMessageEventOver{" +
                "type='" + type + '\'' +
                ", msg_id=" + msg_id +
                ", msg_time=" + msg_time +
                ", payload=" + payload +
                ", resend=" + resend +
                '}';
    }
}
