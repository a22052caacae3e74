/*
 * Same fields as ServerActionKickOut, but display has no initializer, so it starts false until
 * assigned.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import app.callback2.ActionModel;

public class ServerActionLeave extends ServerActionContainsPosition implements ActionModel {
    public EnterRoomResult.EnterRoomUserItem uinfo;
    public boolean display;
    public int uc;
}
