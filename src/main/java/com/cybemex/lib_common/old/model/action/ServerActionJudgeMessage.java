/*
 * Judge message carrying a single text.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionJudgeMessage implements ActionModel {
    public String message;
}
