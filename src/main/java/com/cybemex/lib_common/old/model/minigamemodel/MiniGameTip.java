/*
 * A single tip message; MiniGameLaunch keeps a list of these.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameTip implements ActionModel {

    public String msg;
}
