package session;

/**
 * Posted on EventBus when the server notifies a new friend request ("rec_friend_req"): friend
 * request badges and lists refresh.
 */
public class RecFriendReqEvent {
}
