/*
 * Action model with alive positions, last exchanged positions, a magician position and a duration;
 * both lists start empty.
 */
package werewolf.model;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

public class WereWolfExchange implements ActionModel {

    public List<Integer> alives = new ArrayList<>();
    public List<Integer> last_exchanged = new ArrayList<>(0);
    public int magician_position;
    public int duration;
}
