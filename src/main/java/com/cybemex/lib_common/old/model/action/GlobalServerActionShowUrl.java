/*
 * Carries a URL to show with its data, a view height of 45, a timeout of 0 and a clickable flag by
 * default.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class GlobalServerActionShowUrl implements ActionModel {
    public String show_url = "";
    public String data = "";
    public int view_height = 45;
    public long timeout = 0;//超时时间
    public boolean clickable = false;//是否可以点


}
