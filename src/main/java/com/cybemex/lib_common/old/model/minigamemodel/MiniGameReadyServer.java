/*
 * One user's ready flag, which starts false.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameReadyServer implements ActionModel {
    public String user_id;
    public boolean ready = false;
}
