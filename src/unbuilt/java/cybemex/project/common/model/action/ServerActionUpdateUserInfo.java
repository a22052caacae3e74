/*
 * Wraps a single EnterRoomUserItem named user.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class ServerActionUpdateUserInfo implements BaseBean2 {

    public EnterRoomResult.EnterRoomUserItem user;
}
