/*
 * Show-profile permission tagged "can_show_profile", false by default.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionCanShowProfile implements ActionModel {
    public static final String TYPE = "can_show_profile";

    public boolean can_show = false;

}
