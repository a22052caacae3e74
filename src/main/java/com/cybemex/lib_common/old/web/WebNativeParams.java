/*
 * Plain data holder for a message between web content and native code; every field starts
 * non-null, so readers need no null checks, and toString prints action, type and params but leaves
 * msg out.
 */
package com.cybemex.lib_common.old.web;

import com.cybemex.lib_share.bean.ShareDataWeb;

import app.callback2.ActionModel;

public class WebNativeParams implements ActionModel {

    public String action = "";
    public String type = "";
    public String msg = "";
    public ShareDataWeb params = new ShareDataWeb();

    @Override
    public String toString() {
        return "WebNativeParams{" +
                "action='" + action + '\'' +
                ", type='" + type + '\'' +
                ", params=" + params +
                '}';
    }
}
