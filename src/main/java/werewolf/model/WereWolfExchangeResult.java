/*
 * Action model carrying a list of positions, null until assigned.
 */
package werewolf.model;

import java.util.List;

import app.callback2.ActionModel;

public class WereWolfExchangeResult implements ActionModel {

    public List<Integer> positions;
}
