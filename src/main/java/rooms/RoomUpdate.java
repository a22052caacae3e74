package rooms;

import com.cybemex.lib_common.old.family.model.FamilyRoom;

import java.util.List;

/** A new list of the family's rooms for the room list adapter: the first load or a refresh. */
public interface RoomUpdate {

    interface Loaded extends RoomUpdate {
        List<FamilyRoom> getRooms();
    }

    interface Refreshed extends RoomUpdate {
        List<FamilyRoom> getRooms();
    }
}
