/*
 * Death result that adds the "death_info_new" tag to the fields inherited from DeathInfo.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.DeathInfo;

import app.callback2.ActionModel;

/**
 * 新死亡结果
 */

public class ServerActionDeathInfoNew extends DeathInfo implements ActionModel {
    public static final String TYPE = "death_info_new";

}
