/*
 * Names the MVP result by id, name and avatar under the type key mvp_result.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionMvpResult implements ActionModel {
    public static final String TYPE = "mvp_result";
    public String id;
    public String name;
    public String avatar;
}
