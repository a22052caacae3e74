/*
 * A join-room message whose type field defaults to "join_room" and whose data field carries the
 * ServerGet payload.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.cybemex.lib_common.old.model.ServerGet;

import app.callback2.ActionModel;

public class GlobalSocketJoinRoom implements ActionModel {
    public String type = "join_room";
    public ServerGet data;
}
