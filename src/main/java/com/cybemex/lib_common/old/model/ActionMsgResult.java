/*
 * Carries a single type string as an ActionModel.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

/**
 * ClassName: ActionMsgResult
 */
public class ActionMsgResult implements ActionModel {
    public String type;
}
