package event;

/**
 * Posted after the chosen chats were deleted, so chat lists reload.
 */
public class ChatsDeletedEvent {
}
