package db;

/**
 * Events of the relationships screens, posted on the default EventBus.
 */
public class RelationshipEvents {
    /** A relationship task's award was claimed. */
    public static class AwardSuccessEvent {
    }
}
