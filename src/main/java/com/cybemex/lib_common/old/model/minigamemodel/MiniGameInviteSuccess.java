/*
 * An invite-success message; type defaults to "invited_success", and it carries a uuid, the target
 * user and the game type.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameInviteSuccess implements ActionModel {
    public String type = "invited_success";
    public String uuid;
    public String target_user_id;
    public String game_type;
}
