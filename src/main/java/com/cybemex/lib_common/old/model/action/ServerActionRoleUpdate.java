/*
 * Sets one user's audio_role, keyed by user id.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionRoleUpdate implements ActionModel {
    public String user_id;
    public int audio_role;
}
