/*
 * Carries a friend request's user id, name, avatar, level and sex.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionAddFriend implements ActionModel {

    public String user_id;//userID
    public String name; //userName
    public String avatar;//avatar
    public int level;
    public int sex;
}
