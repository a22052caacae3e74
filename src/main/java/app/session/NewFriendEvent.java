package app.session;

/**
 * Event: A new friend request came.
 */
public class NewFriendEvent {
}
