/*
 * Describes a seat move: the user's item and display role, destination and previous positions,
 * seat decoration, and a client-side user id and item.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import app.callback2.ActionModel;

public class ServerActionUpSeat implements ActionModel {
    /**
     * All three position fields start at -1, so an unset value never equals a non-negative
     * position.
     */
    public int dest_position = -1;
    public EnterRoomResult.EnterRoomUserItem uinfo;
    public EnterRoomResult.UserDisplay role;
    public boolean display = true;
    public String upseat_decor = "";
    public boolean is_decor_suit; // whether the seat decoration is a suit
    public int last_position = -1;
    public int client_old_position = -1;

    public String user_id;
    public EnterRoomResult.EnterRoomUserItem client_user;

}
