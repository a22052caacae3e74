/*
 * Holds two user items, a user id and a like count for a room action; count starts at 0, display
 * true, ledt empty.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import app.callback2.ActionModel;

public class ServerActionLikeRoom extends ServerActionContainsPosition implements ActionModel {
    public EnterRoomResult.EnterRoomUserItem uinfo;
    public EnterRoomResult.EnterRoomUserItem pinfo;
    public String userId;
    public long count = 0;
    public boolean display = true;
    public String ledt = "";
}
