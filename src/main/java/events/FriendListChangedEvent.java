package events;

/**
 * Posted when the user's friend list changed (a friend removed).
 */
public class FriendListChangedEvent {
}
