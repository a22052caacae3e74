/*
 * Adds user info and a count uc to the inherited position fields; unlike the kick-out bean,
 * display starts false.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class ServerActionLeave extends ServerActionContainsPosition implements BaseBean2 {
    public EnterRoomResult.EnterRoomUserItem uinfo;
    public int uc;
    public boolean display;
}
