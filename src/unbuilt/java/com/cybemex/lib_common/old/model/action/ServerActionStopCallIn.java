/*
 * Identifies a call-in to stop by seat position and user id.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionStopCallIn implements ActionModel {
    public int position;
    public String user_id;
}
