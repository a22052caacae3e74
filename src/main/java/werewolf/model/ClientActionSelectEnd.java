/*
 * Action model carrying the position at which a selection ends.
 */
package werewolf.model;

import app.callback2.ActionModel;

public class ClientActionSelectEnd implements ActionModel {

    public int position = 0;

    public ClientActionSelectEnd(int position) {
        this.position = position;
    }
}
