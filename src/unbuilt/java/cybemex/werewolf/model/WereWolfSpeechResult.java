/*
 * Carries a speech message's type, position, duration, dead flag and a list of integers named
 * lefts.
 */
package cybemex.werewolf.model;

import java.util.List;

import bean.BaseBean2;

public class WereWolfSpeechResult implements BaseBean2 {

    public String type;

    public int position;

    public int duration;

    public boolean dead;

    public List<Integer> lefts;

}
