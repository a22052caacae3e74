/*
 * Applies one state string to every listed position under the "change_users_state" tag; both
 * fields are null until set.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.List;

import app.callback2.ActionModel;

public class ServerActionChangeUsersState implements ActionModel {
    public static final String TYPE = "change_users_state";
    public List<Integer> positions;
    public String state;
}
