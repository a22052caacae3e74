/*
 * Extends BaseServerEvent with code, message and request_id, read from the payload when the object
 * is built.
 */
package cybemex.project.common.model;

import org.json.JSONObject;

public class ServerResponseEvent extends BaseServerEvent {

    public int code;

    public String message;

    public String request_id;

    /**
     * payload must be non-null here, since optInt is called on it. Missing keys give 0 for code
     * and an empty string for the other two.
     */
    public ServerResponseEvent(String socket, JSONObject payload) {
        super(socket, payload);
        code = payload.optInt("code");
        message = payload.optString("message");
        request_id = payload.optString("request_id");
    }

    public String getRequestId() {
        return request_id;
    }

    @Override
    public String toString() {
        // Appends the superclass's own printed form after code.
        return "ServerResponseEvent{" +
                "code=" + code +
                " " + super.toString() +
                '}';
    }
}
