package event;

/**
 * Posted after the chosen friends were deleted, so friend lists reload.
 */
public class FriendsDeletedEvent {
}
