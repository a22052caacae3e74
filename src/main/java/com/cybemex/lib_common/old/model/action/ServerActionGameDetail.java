/*
 * Game detail action tagged "game_detail", carrying a URL.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionGameDetail implements ActionModel {
    public static final String TYPE = "game_detail";
    public String url;
}
