package gameevent;

/**
 * Bus events about the start of a werewolf game. WereWolfRoomContext posts {@link Event} on the
 * EventBus once the "start" message has been handled (roles assigned, members reset).
 */
public final class GameStartEvent {

    private GameStartEvent() {
    }

    /**
     * Posted when a game has just started in the current room. It carries no data: subscribers read
     * the room state from the room context.
     */
    public static class Event {
    }
}
