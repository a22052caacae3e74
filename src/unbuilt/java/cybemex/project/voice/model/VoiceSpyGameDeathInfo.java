/*
 * Serializable payload pairing a duration with a list of DeathInfo entries, each holding a role, a
 * reason and an int killed value.
 */
package cybemex.project.voice.model;

import java.io.Serializable;
import java.util.List;

import bean.BaseBean2;

public class VoiceSpyGameDeathInfo implements Serializable, BaseBean2 {

    public int duration;
    public List<DeathInfo> death_info;

    /**
     * Nested entry whose toString is used when the outer toString concatenates death_info.
     */
    public static class DeathInfo implements Serializable {

        public String role;
        public String reason;
        public int killed;

        @Override
        public String toString() {
            return "DeathInfo{" +
                    "killed=" + killed +
                    ", reason='" + reason + '\'' +
                    ", role='" + role + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "VoiceSpyGameDeathInfo{" +
                "death_info=" + death_info +
                ", duration=" + duration +
                '}';
    }
}
