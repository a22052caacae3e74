package event;

/**
 * Posted when the new-friend requests changed (seen or answered), so badges and lists refresh.
 */
public class NewFriendsChangedEvent {
}
