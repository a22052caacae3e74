/*
 * Show-profile request tagged "request_show_profile", carrying a duration.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ClientActionRequestShowProfile implements ActionModel {
    public static final String TYPE = "request_show_profile";

    public int duration;
}
