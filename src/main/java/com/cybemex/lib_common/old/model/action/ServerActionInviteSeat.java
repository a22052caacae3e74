/*
 * Seat invitation for a user at the inherited position, to be moved to dest_position, with a
 * duration.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionInviteSeat extends ServerActionContainsPosition implements ActionModel {
    public String user_id;
    public int dest_position; //到dest position 麦上去。
    public int duration; //持续时间
}
