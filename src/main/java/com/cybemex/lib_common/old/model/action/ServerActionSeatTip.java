/*
 * Shows a message at one seat position for a duration.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionSeatTip implements ActionModel {
    public int position;
    public String message;
    public int duration;
}
