/*
 * Action model whose position is fixed in the constructor and read through getPosition.
 */
package werewolf.model;

import app.callback2.ActionModel;

public class ClientActionStartPK implements ActionModel {

    private int position;

    public ClientActionStartPK(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

}
