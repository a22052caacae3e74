/*
 * Fight availability flag, false by default.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionFightState implements ActionModel {
    public boolean can_fight = false;

}
