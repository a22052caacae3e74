/*
 * Action model carrying an index, readable through the public field or through getIndex.
 */
package werewolf.model;

import app.callback2.ActionModel;

public class ClientActionShowVoteRecord implements ActionModel {

    public int index;


    public ClientActionShowVoteRecord(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

}
