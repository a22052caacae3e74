/*
 * Room invitation tagged "invite_room", carrying room details, counts and a level limit.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.List;

import app.callback2.ActionModel;

public class ServerActionInviteRoom implements ActionModel {
    public static final String TYPE = "invite_room";

    public String name;
    public String room_id = "";
    public String roles = "";
    public String cover = "";
    public String group_image = "";
    public List<String> role_types;
    public int total;
    public int current;
    public int limit_level; // 有限制等级,level
    public int from;
    /**
     * Initialized to the device time when the object is constructed.
     */
    public long client_time = System.currentTimeMillis(); // 客户端添加时间
}
