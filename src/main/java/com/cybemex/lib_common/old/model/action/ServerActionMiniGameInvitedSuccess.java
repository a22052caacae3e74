/*
 * Carries a message id, uuid, game type and wait timer for an accepted mini-game invitation.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionMiniGameInvitedSuccess implements ActionModel {
    public long msg_id;
    public String uuid;
    public String game_type;
    public long wait_timer;
}
