package session;

/**
 * Posted on EventBus when the server's game mode list is newer than the stored one and the stored
 * one has been replaced: screens that list game modes reload them.
 */
public class GameModeUpdatedEvent {
}
