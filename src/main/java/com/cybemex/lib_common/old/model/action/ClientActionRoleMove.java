/*
 * Carries a role_move action made of x and y floats plus an int state, all zero until set.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ClientActionRoleMove implements ActionModel {

    public static final String TYPE = "role_move";
    public float x;
    public float y;
    public int state;

}
