/*
 * Holds a dead flag, a type, a position, a duration and the list named lefts.
 */
package werewolf.model;

import java.util.List;

import app.callback2.ActionModel;

public class WereWolfSpeechResult implements ActionModel {

    public boolean dead;
    public String type;
    public int position;
    public int duration;
    public List<Integer> lefts;
}
