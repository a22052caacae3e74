/*
 * A message that a socket server pushes (not the answer to a request). Besides the envelope read
 * by BaseServerEvent it carries the same code, message and request_id keys as a response.
 */
package cybemex.project.common.model;

import org.json.JSONObject;

public class ServerMessageEvent extends BaseServerEvent {

    public int code;

    public String request_id;

    public ServerMessageEvent(String socket, JSONObject jsonObject) {
        super(socket, jsonObject);
        code = jsonObject.optInt(CODE);
        message = jsonObject.optString("message");
        request_id = jsonObject.optString(REQUEST_ID);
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
