/*
 * Carries an accepted call-in: the user id, their position and the call-in state.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import app.callback2.ActionModel;

/**
 * 连麦同意连麦消息
 */

public class ServerActionAcceptCallIn implements ActionModel {

    public String user_id;
    public int position;
    public EnterRoomResult.CallInState callin_state;

}
