/*
 * Tells whether preparation is needed, with an expiry and the current time, under key
 * game_is_need_prepare.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionTipPrepare implements ActionModel {
    public static final String TYPE = "game_is_need_prepare";

    public boolean is_need_prepare;
    public long prepared_expire;
    public long curr_time;
}
