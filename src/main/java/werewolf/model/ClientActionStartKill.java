/*
 * Action model whose position is fixed in the constructor, because it has no setter;
 * ClientActionEndKill reuses it.
 */
package werewolf.model;

import app.callback2.ActionModel;

public class ClientActionStartKill implements ActionModel {

    private int position;

    public ClientActionStartKill(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

}
