/*
 * Describes a kick-out request: target user and position, the sender as both a number and an id, a
 * duration and a total.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionRequestKickOut implements ActionModel {
    public static final String TYPE = "request_kick_out";

    public String user_id;
    public int position;
    public int sender;
    public String sender_id;
    public long duration;
    public int total;
}
