/*
 * An outgoing invite: type defaults to "invite", and it names the target user, the game type and a
 * wait timer.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameInvite implements ActionModel {
    public String type = "invite";
    public String target_user_id;
    public String game_type;
    public long wait_timer;
}
