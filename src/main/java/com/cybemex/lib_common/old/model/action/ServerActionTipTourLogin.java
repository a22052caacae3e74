/*
 * Carries an event name with tip and win flags; CONSTANT holds the string game_over_guest.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionTipTourLogin implements ActionModel  {

    public static final  String CONSTANT  = "game_over_guest";

    public String event;
    public boolean isTip;
    public boolean isWin;
}
