/*
 * Copies a server message event's code, type, payload and message into an ActionModel and reads
 * the message id out of the payload. msg_time and resend are not set by the constructor and keep
 * their defaults.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

import org.json.JSONObject;

public class ServerMessageEventOver implements ActionModel {

    public static final String MSG_ID = "msg_id";
    public static final String MSG_TIME = "msg_time";
    public static final String REQUEST_ID = "request_id";
    public static final String PAYLOAD = "payload";
    public static final String CODE = "code";
    public static final String TYPE = "type";
    public static final String RESEND = "resend";

    public String type;
    public long msg_id = -1;
    public long msg_time = -1;
    public JSONObject payload;
    public boolean resend = false;
    public int code;
    public String message = "";

    public ServerMessageEventOver(ServerMessageEvent event) {
        this.code = event.code;
        this.type = event.type;
        this.payload = event.payload;
        this.message = event.message;
        if (payload != null) {
            // optLong returns 0 when the key is missing or not numeric, so with a payload present
            // msg_id becomes 0. It stays at -1 only when payload is null.
            msg_id = payload.optLong(MSG_ID);
        }
    }

    @Override
    public String toString() {
        return "ServerMessageEventOver{" +
                "type='" + type + '\'' +
                ", msg_id=" + msg_id +
                ", msg_time=" + msg_time +
                ", payload=" + payload +
                ", resend=" + resend +
                '}';
    }
}
