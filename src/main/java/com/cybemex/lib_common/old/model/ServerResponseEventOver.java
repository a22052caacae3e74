/*
 * ActionModel copy of a ServerResponseEvent. The constructor takes the code, request id, message,
 * type and payload from the event and derives msg_id from the payload, while msg_time and resend
 * keep their defaults.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

import org.json.JSONObject;

public class ServerResponseEventOver implements ActionModel {

    public static final String MSG_ID = "msg_id";
    public static final String MSG_TIME = "msg_time";
    public static final String REQUEST_ID = "request_id";
    public static final String PAYLOAD = "payload";
    public static final String CODE = "code";
    public static final String TYPE = "type";
    public static final String RESEND = "resend";

    public long msg_id = -1;
    public long msg_time = -1;
    public String type;
    public String request_id;
    public int code;
    public String message;
    public JSONObject payload;
    public boolean resend = false;

    public ServerResponseEventOver(ServerResponseEvent event) {
        this.code = event.code;
        this.request_id = event.request_id;
        this.message = event.message;
        this.type = event.type;
        this.payload = event.payload;
        if (payload != null) {
            // With a payload present, a missing msg_id key gives 0. msg_id stays at -1 only when
            // payload is null.
            this.msg_id = payload.optLong(MSG_ID);
        }
    }
}
