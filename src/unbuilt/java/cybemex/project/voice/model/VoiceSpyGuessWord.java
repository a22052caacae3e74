/*
 * Serializable guess-word message holding a position and a duration.
 */
package cybemex.project.voice.model;

import java.io.Serializable;

import bean.BaseBean2;

public class VoiceSpyGuessWord implements Serializable, BaseBean2 {

    /**
     * Starts at -10086 instead of 0, so an unassigned position differs from seat 0.
     */
    public int position = -10086;
    public int duration;

    @Override
    public String toString() {
        return "VoiceSpyGuessWord{" +
                "position=" + position +
                ", duration=" + duration +
                '}';
    }
}
