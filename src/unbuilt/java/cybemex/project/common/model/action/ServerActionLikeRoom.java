/*
 * Adds a like count starting at 0, a user id, two user objects uinfo and pinfo, and display
 * starting true to the inherited position fields.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class ServerActionLikeRoom extends ServerActionContainsPosition implements BaseBean2 {
    public long count = 0L;
    public String userId;
    public EnterRoomResult.EnterRoomUserItem uinfo;
    public EnterRoomResult.EnterRoomUserItem pinfo;
    public boolean display = true;
    public String ledt = "";
}
