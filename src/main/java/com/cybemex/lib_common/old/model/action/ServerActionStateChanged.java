/*
 * Lists locked and unspeaking seat positions plus an active count, under key state_changed.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.List;

import app.callback2.ActionModel;

public class ServerActionStateChanged implements ActionModel {
    public static final String TYPE = "state_changed";
    public List<Integer> locked_positions;
    public List<Integer> unspeaks;
    public int active_count;
}
