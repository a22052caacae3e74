/*
 * Join event that adds uc and entered-user statistics to the inherited enter-result fields.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;

import app.callback2.ActionModel;

public class ServerActionJoin extends ServerMessageEnterResult implements ActionModel {
    public int uc;
    public EnterRoomResult.EnterUserStatistics entered_user_info;

}
