/*
 * Holds an incoming invite: the inviter's id, icon and name, the targeted user, the game type and
 * a wait timer.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameBeInvited implements ActionModel {

    /**
     * TYPE is a static constant, not an instance field, so an instance holds no type of its own.
     */
    public static final String TYPE = "be_invited";

    public String invite_user_id;
    public String icon;
    public String name;
    public String game_type;
    public String target_user_id;

    public long wait_timer;
}
