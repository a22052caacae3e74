/*
 * Copies a ServerResponseEvent into a plain bean. It keeps code, request_id, message, the
 * inherited type and the shared payload, and takes msg_id from the payload.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

import org.json.JSONObject;

public class ServerResponseEventOver implements BaseBean2 {
    public static final String TYPE = "type";
    public static final String PAYLOAD = "payload";
    public static final String MSG_ID = "msg_id";
    public static final String MSG_TIME = "msg_time";
    public static final String RESEND = "resend";
    public static final String REQUEST_ID = "request_id";
    public static final String CODE = "code";

    public int code;
    public String request_id;
    public String message;
    public String type;
    public long msg_id = -1;
    public long msg_time = -1;
    public JSONObject payload;
    public boolean resend = false;

    public ServerResponseEventOver(ServerResponseEvent event) {
        code = event.code;
        request_id = event.request_id;
        message = event.message;
        type = event.type;
        payload = event.payload;
        // A null payload leaves msg_id at -1, and a payload without the key gives 0. msg_time
        // stays -1 and resend stays false, because nothing here sets them.
        if (payload != null) {
            msg_id = payload.optLong(MSG_ID);
        }
    }
}
