/*
 * Configures a selection prompt: title, tip, time limit, operator type and alive positions;
 * select_count defaults to 1.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.List;

import app.callback2.ActionModel;

public class ServerActionSelectDialog implements ActionModel {
    public String title;
    public String tip;
    public long duration;
    public int select_count = 1;
    public String operator_type;

    public List<Integer> alives;

}
