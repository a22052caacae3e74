/*
 * Changes a user's audio_role and names the operator by op_id, under key update_role.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionUpdateRole implements ActionModel {
    public static final String TYPE = "update_role";

    public String op_id;
    public String user_id;
    public int audio_role;

}
