/*
 * Extends ServerMessageEnterResult with a count uc and the entering user's statistics object, and
 * adds no logic of its own.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.common.model.ServerMessageEnterResult;

public class ServerActionJoin extends ServerMessageEnterResult implements BaseBean2 {
    public int uc;
    public EnterRoomResult.EnterUserStatistics entered_user_info;
}
