/*
 * Action sent when the dialog base view is shown; needSelectMember records whether member
 * selection is needed.
 */
package werewolf.model;

import app.callback2.ActionModel;

public class ClientActionDialogViewBaseShow implements ActionModel {

    public boolean needSelectMember = false;

    public ClientActionDialogViewBaseShow(boolean needSelectMember) {
        this.needSelectMember = needSelectMember;
    }
}
