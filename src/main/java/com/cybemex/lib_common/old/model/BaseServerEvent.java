/*
 * Parses one socket message into type, payload, message time and message id, and records the name
 * of the socket it came from. The is* methods compare that name with fixed strings. isMiniGame
 * accepts both mini_game and global. toString prints type and payload on two lines.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: BaseServerEvent
 *
 * @desc 每个socket 返回值都会带的公共部分
 */
public class BaseServerEvent {

    public static final String CHANNEL = "channel";
    public static final String PAYLOAD = "payload";
    public static final String CODE = "code";
    public static final String TYPE = "type";
    public static final String MSG_ID = "msg_id";

    public static final String MSG_TIME = "msg_time";
    public static final String REQUEST_ID = "request_id";
    public String type;
    public JSONObject payload;
    public long msg_time = -1;
    public long msg_id = -1;
    public String fromSocketType;

    /**
     * type is required: getString throws JSONException when it is missing. The catch then leaves
     * every later field at its default, so payload stays null and msg_time and msg_id stay -1.
     */
    public BaseServerEvent(String fromSocketType, JSONObject jsonObject) {
        this.fromSocketType = fromSocketType;
        try {
            this.type = jsonObject.getString(TYPE);
            // A missing payload becomes an empty object, so later has and opt calls need no null
            // check. A payload that is present but not an object still throws, which leaves
            // msg_time at -1.
            if (jsonObject.has(PAYLOAD)) {
                payload = jsonObject.getJSONObject(PAYLOAD);
            } else {
                payload = new JSONObject();
            }
            // A message without msg_time is stamped with the local clock at parse time. optLong
            // returns 0 when the value is present but not numeric.
            if (jsonObject.has(MSG_TIME)) {
                msg_time = jsonObject.optLong(MSG_TIME);
            } else {
                msg_time = System.currentTimeMillis();
            }
            // msg_id is read from inside payload, not from the top level, and stays -1 when
            // absent.
            if (payload != null && payload.has(MSG_ID)) {
                msg_id = payload.optLong(MSG_ID);
            }
        } catch (JSONException e) {
            // Errors are only printed, so the caller still gets an object, possibly with a null
            // type.
            e.printStackTrace();
        }
    }

    public boolean isGlobal() {
        return TextUtils.equals(fromSocketType, "global");
    }

    public boolean isWereWolf() {
        return TextUtils.equals(fromSocketType, "werewolf");
    }

    public boolean isSpyRoom() {
        return TextUtils.equals(fromSocketType, "undercover");
    }

    public boolean isPair() {
        return TextUtils.equals(fromSocketType, "pair");
    }

    public boolean isAudio() {
        return TextUtils.equals(fromSocketType, "audio");
    }

    public boolean isMiniGame() {
        // A global event returns true from both isGlobal and isMiniGame.
        return TextUtils.equals(fromSocketType, "mini_game") || TextUtils.equals(fromSocketType, "global");
    }

    public long getMsgTime() {
        return msg_time;
    }

    public String getFromSocketType() {
        return fromSocketType;
    }

    @Override
    public String toString() {
        return "type='" + type +
                "\n" +
                "payload=" +
                "" + payload;
    }

}
