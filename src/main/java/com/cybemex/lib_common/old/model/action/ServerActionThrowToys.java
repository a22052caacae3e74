/*
 * Describes a toy thrown between seats: a type and gift type, sender and receiver each by position
 * and user id, and target coordinates toX and toY, under key throw_toys.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionThrowToys implements ActionModel {
    public static final String TYPE = "throw_toys";

    public int position;
    public String user_id;
    public String type;
    public String giftType;

    public int fromPosition;
    public String fromUserId;

    public int toPosition;
    public String toUserId;
    public float toX;
    public float toY;
}
