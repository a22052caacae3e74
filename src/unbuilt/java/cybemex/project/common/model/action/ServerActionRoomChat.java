/*
 * Chat entry that also acts as a MultiItemEntity, so a multi-type list adapter can pick a layout
 * from getItemType.
 */
package cybemex.project.common.model.action;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nornedex.GlobalUserState;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class ServerActionRoomChat extends ServerActionChat implements BaseBean2 , MultiItemEntity {

    public EnterRoomResult.EnterRoomUserItem msgUser;

    @Override
    public int getItemType() {
        // Returns 0 only when msgUser is set and its id matches the globally stored user id,
        // otherwise 1; a null msgUser always gives 1.
        if (msgUser != null && TextUtils.equals(msgUser.id, GlobalUserState.getGlobalState().getUserId())) {
            return 0;
        } else {
            return 1;
        }
    }

    public boolean isFollowMsg() {
        return TextUtils.equals(type, "follow_users");
    }
}
