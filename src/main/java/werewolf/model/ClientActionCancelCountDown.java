/*
 * Action model with a position that stays 0 until assigned.
 */
package werewolf.model;

import app.callback2.ActionModel;

public class ClientActionCancelCountDown implements ActionModel {
    public int position;
}
