/*
 * Two end-of-game flags; a new instance starts with ready false and again true.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameGameOverServer implements ActionModel {
    public boolean ready = false;
    public boolean again = true;
}
