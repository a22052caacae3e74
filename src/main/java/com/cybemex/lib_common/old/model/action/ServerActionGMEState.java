/*
 * GME state of a user at a position, tagged "gme_state", with volume 0 by default.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

/**
 * gme状态消息
 */
public class ServerActionGMEState implements ActionModel {

    public static final String TYPE = "gme_state";

    public String user_id;
    public int position;
    public int volume = 0;

}
