/*
 * Shows a title and message for a duration.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionUpdateDisplay implements ActionModel {
    public String title;
    public String message;
    public long duration;
}
