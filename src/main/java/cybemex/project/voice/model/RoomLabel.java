/*
 * Links one user's info, an EnterRoomUserItem, to a room label.
 */
package cybemex.project.voice.model;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.EnterRoomResult;

/**
 * Description :房间标签
 */

public class RoomLabel implements BaseBean2 {
    public EnterRoomResult.EnterRoomUserItem uinfo;

}
