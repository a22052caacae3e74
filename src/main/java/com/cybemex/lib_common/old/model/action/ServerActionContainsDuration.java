/*
 * Base type holding a display duration that defaults to 0.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionContainsDuration implements ActionModel {
    public int duration = 0;//展示时间
}
