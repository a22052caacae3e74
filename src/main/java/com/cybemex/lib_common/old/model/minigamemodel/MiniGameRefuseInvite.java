/*
 * A refusal message; type defaults to "refuse_invite", and it names the inviting user and the game
 * type.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameRefuseInvite implements ActionModel {
    public String type = "refuse_invite";
    public String invite_user_id;
    public String game_type;
}
