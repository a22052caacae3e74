/*
 * Serializable message with a type, a duration and a list of alive integers, all printed by
 * toString for logging.
 */
package cybemex.project.voice.model;

import java.io.Serializable;
import java.util.List;

import bean.BaseBean2;

public class VoiceSpyBeforeVote implements Serializable, BaseBean2 {

    public String type;
    public int duration;
    public List<Integer> alives;

    @Override
    public String toString() {
        return "VoiceSpyBeforeVote{" +
                "alives=" + alives +
                ", type='" + type + '\'' +
                ", duration=" + duration +
                '}';
    }
}
