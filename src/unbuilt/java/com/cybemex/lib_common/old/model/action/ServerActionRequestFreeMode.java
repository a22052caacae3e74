/*
 * Adds an int duration to ServerActionContainsPosition.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionRequestFreeMode extends ServerActionContainsPosition implements ActionModel {
    public int duration;
}
