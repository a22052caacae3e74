/*
 * Holds a show_role string that defaults to empty rather than null.
 */
package werewolf.model;

import app.callback2.ActionModel;

public class WereWolfHomeConfig implements ActionModel {

    public String show_role = "";
}
