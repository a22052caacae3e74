/*
 * A notice between two users with sender, receiver, type and message fields. The string fields
 * start empty rather than null, is_friend starts false, and serverType starts null.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameNotify implements ActionModel {
    public String from = "";
    public String to = "";
    public String type = "";
    public String msg = "";

    public boolean is_friend;

    public String serverType;
}
