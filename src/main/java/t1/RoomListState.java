package t1;

import com.cybemex.lib_common.old.family.model.FamilyRoom;

import java.util.ArrayList;
import java.util.List;

import mvp.RenderData;
import rooms.RoomUpdate;
import u1.RoomSelectIntent;

/** What FamilyRoomListPresenter renders on the family's room list. */
public class RoomListState implements RenderData {

    public static class RoomsLoaded extends RoomListState implements RoomUpdate.Loaded {
        public final List<FamilyRoom> rooms;

        public RoomsLoaded(List<FamilyRoom> rooms) {
            this.rooms = rooms;
        }

        @Override
        public List<FamilyRoom> getRooms() {
            return rooms;
        }
    }

    public static class RoomsRefreshed extends RoomListState implements RoomUpdate.Refreshed {
        public final List<FamilyRoom> rooms;

        public RoomsRefreshed(List<FamilyRoom> rooms) {
            this.rooms = rooms;
        }

        @Override
        public List<FamilyRoom> getRooms() {
            return rooms;
        }
    }

    /** A further page of rooms. */
    public static class RoomsDelivered extends RoomListState {
        public final List<FamilyRoom> rooms;

        public RoomsDelivered(List<FamilyRoom> rooms) {
            this.rooms = rooms;
        }
    }

    public static class RoomSelectionChanged extends RoomListState {
        public final RoomSelectIntent intent;

        public RoomSelectionChanged(RoomSelectIntent intent) {
            this.intent = intent;
        }
    }

    public static class SelectedRoomsEmitted extends RoomListState {
        public final ArrayList<String> roomIds;

        public SelectedRoomsEmitted(ArrayList<String> roomIds) {
            this.roomIds = roomIds;
        }
    }
}
