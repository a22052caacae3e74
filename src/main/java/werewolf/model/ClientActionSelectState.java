/*
 * Action model pairing a position with whether it is selected, both fixed by the constructor.
 */
package werewolf.model;

import app.callback2.ActionModel;

public class ClientActionSelectState implements ActionModel {

    public int position = 0;

    public boolean selected = false;

    public ClientActionSelectState(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }
}
