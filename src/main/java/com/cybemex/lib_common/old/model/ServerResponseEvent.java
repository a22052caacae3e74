/*
 * Server response event that, on top of the base type and payload, pulls the code, message,
 * request id and channel out of the JSON payload at construction.
 */
package com.cybemex.lib_common.old.model;

import org.json.JSONObject;

public class ServerResponseEvent extends BaseServerEvent {

    public int code;
    public String message;
    public String request_id;
    public String channel;

    public ServerResponseEvent(String type, JSONObject payload) {
        super(type, payload);
        // payload must be non-null here. Under org.json opt rules, absent keys yield 0 for code
        // and an empty string for the other three fields.
        code = payload.optInt("code");
        message = payload.optString("message");
        request_id = payload.optString("request_id");
        channel = payload.optString("channel");
    }

    public String getRequestId() {
        return request_id;
    }

    @Override
    public String toString() {
        return "ServerResponseEvent{" +
                "code=" + code +
                " " + super.toString() +
                '}';
    }
}
