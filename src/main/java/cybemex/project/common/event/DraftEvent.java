/*
 * A conversation's unsent draft as the React Native side keeps it: the conversation id, the
 * draft text and its message type.
 */
package cybemex.project.common.event;

public class DraftEvent {

    private final String id;

    private final String message;

    private final String msgType;

    public DraftEvent(String id, String message, String msgType) {
        this.id = id;
        this.message = message;
        this.msgType = msgType;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
