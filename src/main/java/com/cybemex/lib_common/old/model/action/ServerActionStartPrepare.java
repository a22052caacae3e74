/*
 * Holds a preparation duration under key start_prepare.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionStartPrepare implements ActionModel {
    public static final String TYPE = "start_prepare";
    public long duration;

    /**
     * Needed because declaring the duration constructor removes Java's implicit no-argument
     * constructor.
     */
    public ServerActionStartPrepare(){}

    public ServerActionStartPrepare(long duration) {
        this.duration = duration;
    }
}
