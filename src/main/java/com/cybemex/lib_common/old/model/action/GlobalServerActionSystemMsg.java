/*
 * Carries a system message with content, title and duration, tagged "system_msg", with show_type
 * defaulting to "toast".
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class GlobalServerActionSystemMsg implements ActionModel {


    public static final String TYPE = "system_msg";
    public String content = "";
    public String show_type = "toast";
    public String title = "";
    public int duration = 0;//展示时间

}
