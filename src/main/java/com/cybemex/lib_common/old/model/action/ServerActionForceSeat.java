package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

/**
 * 强制上麦 重连 加麦
 */

public class ServerActionForceSeat extends ServerActionUpSeat implements ActionModel {
}
