/*
 * Kill-end action, inheriting position and getter from the start-kill action.
 */
package werewolf.model;

import app.callback2.ActionModel;

public class ClientActionEndKill extends ClientActionStartKill implements ActionModel {

    public ClientActionEndKill(int position) {
        super(position);
    }
}
