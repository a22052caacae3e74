/*
 * Names a new master by id, numeric uid, name and avatar, under key update_master.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionUpdateMaster extends ServerActionContainsPosition implements ActionModel {
    public static final String UPDATE_MASTER = "update_master";
    /**
     * Created with the instance, with empty strings and uid 0, so uinfo and its strings are
     * non-null on a new instance.
     */
    public UInfo uinfo = new UInfo();

    public static class UInfo implements ActionModel {
        public String id = "";
        public int uid = 0;
        public String name = "";
        public String avatar = "";
    }
}
