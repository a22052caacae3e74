/*
 * Holds the data sent when a game ends: winners by position, win type, experience per string key,
 * roles grouped under string keys, and whether an MVP vote follows.
 */
package cybemex.project.common.model;

import java.util.List;
import java.util.Map;

/**
 * game 结束的消息
 */

public class GameOverResult {
    public long duration = 0L;
    public String win_type;
    public List<Integer> winners;
    public boolean select_mvp;
    public Map<String, Integer> experience;
    public Map<String, List<GameOverResultRoleItem>> roles;
    /**
     * The value is in milliseconds, so the default 10 * 1000 is 10,000 ms.
     */
    public long mvp_duration = 10 * 1000;//10s的mvp投票时间
    public String record_id;

    /**
     * Prints only win_type, winners and roles; duration, experience and the MVP fields are left
     * out.
     */
    @Override
    public String toString() {
        return "GameOverResult{" +
                "win_type='" + win_type + '\'' +
                ", winners=" + winners +
                ", roles=" + roles +
                '}';
    }

    /**
     * One role entry; descript starts as "" while role and status stay null until set.
     */
    public static class GameOverResultRoleItem {
        public int position;
        public String role;
        public String status;
        public String descript = "";

        @Override
        public String toString() {
            return "GameOverResultRoleItem{" +
                    "position=" + position +
                    ", role='" + role + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }

}
