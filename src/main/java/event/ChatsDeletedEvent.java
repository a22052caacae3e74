package event;

import app.session.ChatsChangedEvent;

/**
 * Posted after the chosen chats were deleted, so chat lists reload (the
 * chat list reloads on every ChatsChangedEvent).
 */
public class ChatsDeletedEvent extends ChatsChangedEvent {
}
