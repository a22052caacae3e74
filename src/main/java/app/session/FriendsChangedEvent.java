package app.session;

/**
 * Event: The friend list changed.
 */
public class FriendsChangedEvent {
}
