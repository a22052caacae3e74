package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

/**
 * voice 移交麦主
 */

public class ServerActionHandOverMaster extends ServerActionContainsPosition implements ActionModel {
}
