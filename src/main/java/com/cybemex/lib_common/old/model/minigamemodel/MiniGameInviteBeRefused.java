/*
 * A refusal notice with type defaulting to "invite_be_refused".
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameInviteBeRefused implements ActionModel {
    public String type = "invite_be_refused";
    public String invite_user_id;
    public String game_type;
    public String target_user_id;
    /**
     * The full user object of the refusing target, held next to its bare id in target_user_id.
     */
    public MiniGameUser target_user;
}
