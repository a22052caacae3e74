/*
 * Room events: RoomHolder carries a room object in a public, reassignable field, and the other two
 * signal by class alone.
 */
package app.event;

import com.cybemex.lib_common.old.model.voice.model.AnonymnousRunAwayRoom;

public class Rooms {

    public static class RoomHolder {
        public AnonymnousRunAwayRoom room;


        public RoomHolder(AnonymnousRunAwayRoom room) {
            this.room = room;
        }
    }

    public static class EmptyRoomEvent {}

    public static class LeftRoomEvent {}
}
