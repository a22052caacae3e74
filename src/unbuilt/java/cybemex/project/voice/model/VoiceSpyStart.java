/*
 * Serializable game-start message with a duration and a RoleMap holding the undercover and people
 * counts.
 */
package cybemex.project.voice.model;

import java.io.Serializable;

import bean.BaseBean2;

public class VoiceSpyStart implements Serializable, BaseBean2 {

    public int duration;
    public RoleMap role_map;

    /**
     * Nested count pair; the outer toString embeds its output, or the text null when role_map is
     * absent.
     */
    public static class RoleMap implements Serializable{

        public int undercover;
        public int people;

        @Override
        public String toString() {
            return "RoleMap{" +
                    "undercover=" + undercover +
                    ", people=" + people +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "VoiceSpyStart{" +
                "duration=" + duration +
                ", role_map=" + role_map +
                '}';
    }
}
