/*
 * Reports whether preparing is allowed and its duration, under the key prepare_state.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionPrepareState implements ActionModel {
    public static final String TYPE = "prepare_state";
    public boolean prepareable;
    public long duration;
}
