/*
 * Room chat subtype that classifies by type: isInviteMsg matches "invite_friend", and isFollowMsg
 * keeps the parent's "follow_users" test.
 */
package cybemex.project.common.model.action;

import com.cybemex.lib_common.old.model.action.ServerActionRoomChat;
import android.text.TextUtils;

import bean.BaseBean2;

public class ServerActionMsg extends ServerActionRoomChat implements BaseBean2 {

    @Override
    public boolean isFollowMsg() {
        return TextUtils.equals(type, "follow_users");
    }

    public boolean isInviteMsg() {
        return TextUtils.equals(type, "invite_friend");
    }
}
