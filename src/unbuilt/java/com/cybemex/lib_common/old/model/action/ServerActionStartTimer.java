/*
 * Holds a timer value plus score and profile delays, all zero by default, under key start_timer.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionStartTimer implements ActionModel {
    public static final String TYPE = "start_timer";
    public long time = 0;
    public long score_delay = 0;
    public long show_profile_delay = 0;
}
