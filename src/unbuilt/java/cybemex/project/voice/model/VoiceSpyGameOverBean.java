/*
 * Serializable end-of-game result: a win type, winner integers, people and undercover role lists,
 * experience numbers and the pair of words.
 */
package cybemex.project.voice.model;

import java.io.Serializable;
import java.util.List;

import bean.BaseBean2;

public class VoiceSpyGameOverBean implements Serializable, BaseBean2 {


    public static class Roles implements Serializable {
        public List<RoleInfo> people;
        public List<RoleInfo> undercover;
    }

    public static class RoleInfo implements Serializable {

        public int position;
        public String status;
        public String role;
        public String detail;
    }

    public static class Experience implements Serializable {
        public int espace; //经验限制
        public int win;   // 增加经验
        public int lose;
    }

    public String win_type;

    public List<Integer> winners;

    public Roles roles;

    public Experience experience;

    /**
     * Reuses VoiceWords, whose first and second start as empty strings.
     */
    public VoiceWords words;

}
