package events;

/**
 * Posted when the user's friend or block relation with someone changed.
 */
public class RelationChangedEvent {
}
