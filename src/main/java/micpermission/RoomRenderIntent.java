package micpermission;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.List;

import mvp.RenderData;

/**
 * What the mic permission presenter has its list show: a whole list of users, or one user whose
 * role changed.
 */
public class RoomRenderIntent implements RenderData {

    public static class UserListIntent extends RoomRenderIntent {
        public final List<EnterRoomResult.EnterRoomUserItem> users;

        public UserListIntent(List<EnterRoomResult.EnterRoomUserItem> users) {
            this.users = users;
        }
    }

    public static class UserItemIntent extends RoomRenderIntent {
        public final EnterRoomResult.EnterRoomUserItem user;

        public UserItemIntent(EnterRoomResult.EnterRoomUserItem user) {
            this.user = user;
        }
    }
}
