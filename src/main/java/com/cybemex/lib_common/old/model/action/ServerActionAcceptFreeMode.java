package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

/**
 * voice 免费模式
 */

public class ServerActionAcceptFreeMode extends ServerActionContainsPosition implements ActionModel {
}
