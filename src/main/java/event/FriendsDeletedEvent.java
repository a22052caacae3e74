package event;

import app.session.FriendsChangedEvent;

/**
 * Posted after the chosen friends were deleted, so friend lists reload
 * (the friend list reloads on every FriendsChangedEvent).
 */
public class FriendsDeletedEvent extends FriendsChangedEvent {
}
