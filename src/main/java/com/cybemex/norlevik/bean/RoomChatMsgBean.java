package com.cybemex.norlevik.bean;

import com.cybemex.lib_common.old.model.EnterRoomResult;

/**
 * A row of the flight-chess room chat: the text, its sender and the type (1 another user's
 * message, 0 the current user's).
 */
public class RoomChatMsgBean {

    public String msg;
    public EnterRoomResult.EnterRoomUserItem user;
    public int type;

    public RoomChatMsgBean(String msg, EnterRoomResult.EnterRoomUserItem user, int type) {
        this.msg = msg;
        this.user = user;
        this.type = type;
    }
}
