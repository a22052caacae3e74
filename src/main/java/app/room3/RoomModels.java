/*
 * Groups small room models; only RoomUserHolder carries data, wrapping the user item from an
 * enter-room result and exposing it through both a public field and a getter.
 */
package app.room3;

import com.cybemex.lib_common.old.model.EnterRoomResult;

public class RoomModels {

    public static class RoomMarker {}

    // 用户持有者
    public static class RoomUserHolder {
        public EnterRoomResult.EnterRoomUserItem user;
        public RoomUserHolder(EnterRoomResult.EnterRoomUserItem user) {
            this.user = user;
        }

        public EnterRoomResult.EnterRoomUserItem getUser() {
            return user;
        }
    }

    public static class RoomCallbackStub {}

    public static class RoomListenerStub {}
}
