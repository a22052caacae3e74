/*
 * Action model pairing a position with a mark string, both set by the constructor.
 */
package werewolf.model;

import app.callback2.ActionModel;

public class ClientActionUpdateMemberMark implements ActionModel {

    public String mark;
    public int position = 0;

    public ClientActionUpdateMemberMark(int position, String mark) {
        this.position = position;
        this.mark = mark;
    }
}
