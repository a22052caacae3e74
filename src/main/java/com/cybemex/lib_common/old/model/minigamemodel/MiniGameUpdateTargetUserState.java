/*
 * A target-user status update; type defaults to "update_target_user_status", and is_online starts
 * false.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameUpdateTargetUserState implements ActionModel {
    public String type = "update_target_user_status";
    public String target_user_id;
    public boolean is_online = false;
    public String game_type;
    public String uuid;
}
