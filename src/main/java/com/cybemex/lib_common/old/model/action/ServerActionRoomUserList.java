/*
 * Carries one page of room users: page number and size, a query token, an end-of-list flag and the
 * user items.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.List;

import app.callback2.ActionModel;

public class ServerActionRoomUserList implements ActionModel {
    public int page;
    public int pageSize;
    public String httpQueryToken;
    public boolean isEnd;
    public List<EnterRoomResult.EnterRoomUserItem> userList;
}
