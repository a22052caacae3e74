package u1;

/** A room linked to or unlinked from the family. */
public class RoomSelectIntent {
    private final String roomId;
    private final boolean selected;

    public RoomSelectIntent(String roomId, boolean selected) {
        this.roomId = roomId;
        this.selected = selected;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isSelected() {
        return selected;
    }
}
