/*
 * Names the user, by name, avatar, seat position and id, who refused a seat invitation.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionRefuseInviteUpSeat implements ActionModel {
    public String name;
    public String avatar;
    public int position;
    public String user_id;
}
