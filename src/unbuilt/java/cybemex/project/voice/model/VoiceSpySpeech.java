/*
 * Serializable speech-turn message with a seat position, a duration, a dead flag, a type string, a
 * lefts count and loop_index, all printed by toString.
 */
package cybemex.project.voice.model;

import java.io.Serializable;

import bean.BaseBean2;

public class VoiceSpySpeech implements Serializable, BaseBean2 {

    public int position;
    public int duration;
    public boolean dead;
    public String type;

    public int lefts;

    public int loop_index;

    @Override
    public String toString() {
        return "VoiceSpySpeech{" +
                "position=" + position +
                ", duration=" + duration +
                ", dead=" + dead +
                ", type='" + type + '\'' +
                ", lefts=" + lefts +
                ", loop_index=" + loop_index +
                '}';
    }
}
