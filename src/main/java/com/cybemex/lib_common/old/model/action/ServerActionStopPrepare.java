/*
 * Carries no data; only the stop_prepare type key is defined.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionStopPrepare implements ActionModel {
    public static final String TYPE = "stop_prepare";
}
