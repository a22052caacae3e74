/*
 * Wraps one JSON message from a socket. The constructor pulls type, payload, msg_time and the
 * payload's msg_id, and the is* methods classify the event by the socket name it came from.
 */
package cybemex.project.common.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseServerEvent {
    public static final String TYPE = "type";
    public static final String PAYLOAD = "payload";
    public static final String MSG_ID = "msg_id";
    public static final String MSG_TIME = "msg_time";
    public static final String REQUEST_ID = "request_id";
    public static final String CODE = "code";
    public String type;
    public JSONObject payload;
    // fromSocketType socket渠道
    public String fromSocketType;
    public JSONObject jsonObject;
    //消息序列号
    public long msg_id = -1L;
    //消息时间
    public long msg_time = -1;
    public String message = "";

    /**
     * jsonObject must be non-null. A missing or non-string type throws before anything else is
     * read, leaving type and payload null and msg_time at -1; the exception is only printed.
     */
    public BaseServerEvent(String fromSocketType, JSONObject jsonObject) {
        this.fromSocketType = fromSocketType;
        this.jsonObject = jsonObject;
        try {
            type = jsonObject.getString(TYPE);

            if (jsonObject.has(PAYLOAD)) {
                // A payload that is not an object also throws here, so msg_time then stays -1.
                payload = jsonObject.getJSONObject(PAYLOAD);
            } else {
                payload = new JSONObject();
            }

            if (jsonObject.has(MSG_TIME)) {
                msg_time = jsonObject.optLong(MSG_TIME);
            } else {
                // Without a server time, the local receive time is used.
                msg_time = System.currentTimeMillis();
            }

            if (payload != null) {
                if (payload.has(MSG_ID)) {
                    // msg_id is read only from the payload, never from the top level, and stays -1
                    // when absent.
                    msg_id = payload.optLong(MSG_ID);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getFromSocketType() {
        return fromSocketType;
    }

    public long getMsgTime() {
        return msg_time;
    }

    public boolean isAudio() {
        return TextUtils.equals(fromSocketType, "audio");
    }

    public boolean isGlobal() {
        return TextUtils.equals(fromSocketType, "global");
    }

    public boolean isSpyRoom() {
        return TextUtils.equals(fromSocketType, "undercover");
    }

    public boolean isWereWolf() {
        return TextUtils.equals(fromSocketType, "werewolf");
    }

    /**
     * True for either of two socket names.
     */
    public boolean isMiniGame() {
        return TextUtils.equals(fromSocketType, "mini_game")
                || TextUtils.equals(fromSocketType, "sud_game");
    }

    public boolean isBlood() {
        return TextUtils.equals(fromSocketType, "clocktower");
    }

    public boolean isPair() {
        return TextUtils.equals(fromSocketType, "pair");
    }


    @Override
    public String toString() {
        return "type='" + type + "\n" +
                "payload=" + payload;
    }
}
