/*
 * Carries a new password, which defaults to an empty string.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionChangePassword implements ActionModel {

    public String password = "";

}
