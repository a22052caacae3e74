/*
 * Creator hand-over result: from, to and whether it succeeded.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionHandOverCreator implements ActionModel {
    public String from;
    public String to;
    public boolean succeed;
}
