/*
 * Sets one user's state at the inherited position, which is -1 until set, with state defaulting to
 * "".
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

/**
 * 修改用户状态
 */

public class ServerActionChangeUserState extends ServerActionContainsPosition implements ActionModel {
    public String state = "";
}
