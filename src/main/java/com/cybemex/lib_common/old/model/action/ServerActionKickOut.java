/*
 * Carries a kick-out action as public fields: a user item, a display flag that starts true, and
 * uc.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import app.callback2.ActionModel;

public class ServerActionKickOut extends ServerActionContainsPosition implements ActionModel {
    public EnterRoomResult.EnterRoomUserItem uinfo;
    public boolean display = true;
    public int uc;
}
