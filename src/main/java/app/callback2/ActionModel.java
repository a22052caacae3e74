package app.callback2;

/**
 * Marker for the action models: the messages that the client sends to the room servers and the
 * payloads that it reads back from them.
 */
public interface ActionModel {
}
