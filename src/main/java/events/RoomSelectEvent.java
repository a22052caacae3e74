package events;

/**
 * A room chosen in the werewolf room's summon list, posted on the app's EventBus.
 */
public class RoomSelectEvent {

    /**
     * The room (its type and id) the player chose to join.
     */
    public static class Select {

        public final String type;
        public final String roomId;

        public Select(String type, String roomId) {
            this.type = type;
            this.roomId = roomId;
        }
    }
}
