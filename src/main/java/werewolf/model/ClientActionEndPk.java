/*
 * Action model with no fields; its type alone carries meaning.
 */
package werewolf.model;

import app.callback2.ActionModel;

public class ClientActionEndPk implements ActionModel {


    public ClientActionEndPk() {

    }
}
