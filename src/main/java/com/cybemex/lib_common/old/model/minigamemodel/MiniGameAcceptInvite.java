/*
 * An invite-acceptance message: its type defaults to "accept_invite", and it names the inviting
 * user and the game type being accepted.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameAcceptInvite implements ActionModel {
    public String invite_user_id;
    public String type = "accept_invite";
    public String game_type;
}
