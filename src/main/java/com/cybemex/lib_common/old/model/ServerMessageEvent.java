package com.cybemex.lib_common.old.model;

import org.json.JSONObject;

/**
 * A message that a socket server pushes (not the answer to a request). Besides the envelope read
 * by BaseServerEvent it carries the same code, message, request_id and channel keys as a response.
 */
public class ServerMessageEvent extends BaseServerEvent {

    public int code;
    public String message;
    public String request_id;
    public String channel;

    public ServerMessageEvent(String type, JSONObject jsonObject) {
        super(type, jsonObject);
        code = jsonObject.optInt(CODE);
        message = jsonObject.optString("message");
        request_id = jsonObject.optString(REQUEST_ID);
        channel = jsonObject.optString(CHANNEL);
    }

    public String getRequestId() {
        return request_id;
    }

    @Override
    public String toString() {
        return "ServerMessageEvent{" +
                "code=" + code +
                " " + super.toString() +
                '}';
    }
}
