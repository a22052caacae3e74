/*
 * Holds one voice-room message: a numeric code, message text, type, id and JSON payload, plus
 * flags and an optional user item for client-side actions. toString lists every field.
 */
package com.cybemex.lib_common.old.engine.context;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import javax.annotation.Nonnull;

import app.callback2.ActionModel;

import org.json.JSONObject;

import response.ResponseCallback;

public class VoiceMessageBean implements ActionModel, ResponseCallback {

    public int code;
    public String message;
    /*通用字段*/
    public String type;
    public long msg_id;
    public JSONObject payload;
    public boolean isMessage;
    /**
     * Starts true under every constructor because it is a field initializer.
     */
    public boolean display = true;

    /*client action 扩展*/
    public EnterRoomResult.EnterRoomUserItem userItem;
    public boolean isClient;

    public VoiceMessageBean() {
        this.payload = new JSONObject();
    }

    public VoiceMessageBean(int code, long msg_id, String type, @Nonnull JSONObject payload, String message, boolean isMessage) {
        this.code = code;
        this.msg_id = msg_id;
        this.type = type;
        this.payload = payload;
        this.message = message;
        this.isMessage = isMessage;
    }

    /**
     * Leaves code and msg_id at 0 and type and message null.
     */
    public VoiceMessageBean(@Nonnull JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "VoiceMessageBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", type='" + type + '\'' +
                ", msg_id=" + msg_id +
                ", payload=" + payload +
                ", isMessage=" + isMessage +
                ", display=" + display +
                ", userItem=" + userItem +
                ", isClient=" + isClient +
                '}';
    }
}
