package events;

/**
 * Posted for a user whose friend status is known to have changed (e.g. the request was refused
 * because the two are already friends).
 */
public class FriendStatusEvent {
    public final String userId;
    public final boolean status;

    public FriendStatusEvent(String userId, boolean status) {
        this.userId = userId;
        this.status = status;
    }
}
