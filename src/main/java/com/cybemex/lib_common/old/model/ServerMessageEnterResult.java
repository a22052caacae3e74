package com.cybemex.lib_common.old.model;

/**
 * One user's entry result. display starts true, so the entry is shown unless set to false.
 */
public class ServerMessageEnterResult {
    public EnterRoomResult.EnterRoomUserItem user;
    public int position;
    public boolean display = true;
    public String upseat_decor;
    public boolean is_decor_suit; // whether the seat decoration is a suit
}
