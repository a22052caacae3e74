/*
 * Holds the list named alives and an integer duration; it has no behaviour.
 */
package werewolf.model;

import java.util.List;

import app.callback2.ActionModel;

public class WereWolfGameSurvivorsInfo implements ActionModel {

    public List<Integer> alives;
    public int duration;
}
