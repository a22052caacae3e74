/*
 * Serializable result of a word guess: the word, a duration and a success flag, all printed by
 * toString.
 */
package cybemex.project.voice.model;

import java.io.Serializable;

import bean.BaseBean2;

public class VoiceSpyGuessWordResult implements Serializable, BaseBean2 {

    public String word;
    public int duration;
    public boolean success;

    @Override
    public String toString() {
        return "VoiceSpyGuessWordResult{" +
                "word='" + word + '\'' +
                ", duration=" + duration +
                ", success=" + success +
                '}';
    }
}
