/*
 * Groups room events as nested subclasses of one FamilyMessage class. The three list events each
 * have the same public rooms field with a getter and setter, so only the class tells them apart.
 * The status event holds a count, an enabled flag and a label.
 */
package app.family.event;

import com.cybemex.lib_common.old.family.model.FamilyRoom;

import java.util.List;

import app.mvp2.FamilyMessage;

public class RoomEvent implements FamilyMessage {

    /**
     * None of these events declares a constructor, so fields start as null, 0 or false until a
     * setter or a direct field write fills them.
     */
    public static class RoomListUpdate extends RoomEvent {
        public List<FamilyRoom> rooms;

        public List<FamilyRoom> getRooms() {
            return rooms;
        }

        public void setRooms(List<FamilyRoom> rooms) {
            this.rooms = rooms;
        }
    }

    public static class RoomListSync extends RoomEvent {
        public List<FamilyRoom> rooms;

        public List<FamilyRoom> getRooms() {
            return rooms;
        }

        public void setRooms(List<FamilyRoom> rooms) {
            this.rooms = rooms;
        }
    }

    /**
     * The setters and the public fields write the same state.
     */
    public static class RoomStatusEvent extends RoomEvent {
        public int count;
        public boolean enabled;
        public String label;

        public int getCount() {
            return count;
        }

        public String getLabel() {
            return label;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class RoomListLoad extends RoomEvent {
        public List<FamilyRoom> rooms;

        public List<FamilyRoom> getRooms() {
            return rooms;
        }

        public void setRooms(List<FamilyRoom> rooms) {
            this.rooms = rooms;
        }
    }
}
