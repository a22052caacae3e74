/*
 * Adds the affected user's info and a count uc to the inherited position fields; display starts
 * true.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class ServerActionKickOut extends ServerActionContainsPosition implements BaseBean2 {
    public EnterRoomResult.EnterRoomUserItem uinfo;
    public int uc;
    public boolean display = true;//是否进行提示
}
