/*
 * Carries the display of a user whose role was changed, tagged "change_role_result".
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import app.callback2.ActionModel;

/**
 * 房主修改完角色
 */
public class ServerActionChangeRoleResult implements ActionModel {
    public static final String TYPE = "change_role_result";
    public EnterRoomResult.UserDisplay display;

}
