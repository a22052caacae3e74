/*
 * Flat record holding a position, a user id, a name, an avatar, an invitee string and an int
 * sender.
 */
package com.cybemex.lib_common.old.model.voice.model;

import app.callback2.ActionModel;

public class AnonymousElopingInvite implements ActionModel {

    public int position;
    public String user_id;
    public String name;
    public String avatar;
    public String invitee;
    public int sender;
}
