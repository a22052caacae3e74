/*
 * Count-down action tagged "count_down", with position -1 and duration 10000 by default.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionCountDown implements ActionModel {

    public static final String TYPE = "count_down";

    public int position = -1;

    public long duration = 10000;

}
