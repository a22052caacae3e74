package events;

/**
 * Events about a room, posted on the event bus.
 */
public class RoomEvents {

    /**
     * The user confirmed going to the bounty room of a notice (BountyGoActivity), just before the
     * room is entered.
     */
    public static class BountyGoConfirmEvent {
    }

    /** A Sud game room was closed (its room view, SudRoomView). */
    public static class CloseSudRoom {
    }

    /** Close the room's open popups (the invite-friends window posts it when it is dismissed). */
    public static class DismissEvent {
    }
}
