/*
 * Wraps a single room user item for a user info update action.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import app.callback2.ActionModel;

public class ServerActionUpdateUserInfo implements ActionModel {

    public  EnterRoomResult.EnterRoomUserItem  user;

}
