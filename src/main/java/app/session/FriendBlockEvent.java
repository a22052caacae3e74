package app.session;

/**
 * Event: A friend was blocked.
 */
public class FriendBlockEvent {
}
