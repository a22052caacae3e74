package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

/**
 * A room's treasure box message, as the room's event listeners receive it (shown and won).
 */
public class ServerActionTreasureBox implements ActionModel {
}
