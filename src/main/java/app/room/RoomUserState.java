/*
 * Gives room state updates a common RoomState type with two shapes: UserListState carries a list
 * of entered-room users and SingleUserState carries one user, and a receiver tells them apart by
 * subtype.
 */
package app.room;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.List;

import mvp.RoomState;

public class RoomUserState implements RoomState {

    public static class UserListState extends RoomUserState {

        private final List<EnterRoomResult.EnterRoomUserItem> users;

        public UserListState(List<EnterRoomResult.EnterRoomUserItem> users) {
            // The list is stored as the given reference, so the caller's later changes show
            // through getUsers.
            this.users = users;
        }

        public List<EnterRoomResult.EnterRoomUserItem> getUsers() {
            return users;
        }

    }

    public static class SingleUserState extends RoomUserState {

        private final EnterRoomResult.EnterRoomUserItem user;

        public SingleUserState(EnterRoomResult.EnterRoomUserItem user) {
            this.user = user;
        }

        public EnterRoomResult.EnterRoomUserItem getUser() {
            return user;
        }

    }

}
