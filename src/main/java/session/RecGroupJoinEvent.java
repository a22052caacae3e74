package session;

/**
 * Posted on EventBus when the server notifies a new request to join the user's family
 * ("rec_group_join_req"): family request badges and lists refresh.
 */
public class RecGroupJoinEvent {
}
