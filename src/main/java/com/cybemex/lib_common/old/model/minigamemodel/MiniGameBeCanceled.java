/*
 * Holds a cancelled-invite notice: the inviting user, the targeted user and the game type.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameBeCanceled implements ActionModel {

    /**
     * TYPE is static, so it is not per-instance state, unlike the instance type fields of the
     * sibling invite messages.
     */
    public static final String TYPE = "invite_be_canceled";

    public String invite_user_id;
    public String game_type;
    public String target_user_id;
}
