/*
 * Serializable pair of words, first and second, both starting empty, with a toString that quotes
 * each.
 */
package cybemex.project.voice.model;

import java.io.Serializable;

import bean.BaseBean2;

public class VoiceWords implements Serializable, BaseBean2 {

    public String first = "";
    public String second = "";

    @Override
    public String toString() {
        return "VoiceWords{" +
                "first='" + first + '\'' +
                ", second='" + second + '\'' +
                '}';
    }
}
