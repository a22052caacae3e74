package app.session;

/**
 * Event: The chat list changed.
 */
public class ChatsChangedEvent {
}
