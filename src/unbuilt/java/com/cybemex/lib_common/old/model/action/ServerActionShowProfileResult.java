/*
 * Holds a show flag, false by default, with the type keys show_profile_result and show_profile.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionShowProfileResult implements ActionModel {
    public static final String TYPE = "show_profile_result";
    public static final String TYPE_BROADCAST = "show_profile";

    public boolean show = false;
}
