/*
 * Holds a finished game's win type, winners list, roles grouped under string keys, experience map
 * and MVP selection timing.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;
import java.util.Map;

public class GameOverResult {
    public String win_type;
    public List<Integer> winners;
    public Map<String, List<GameOverResultRoleItem>> roles;
    public Map<String, Integer> experience;
    public boolean select_mvp;
    /**
     * Starts at 10 * 1000, that is 10000, while duration starts at 0.
     */
    public long mvp_duration = 10 * 1000;
    public long duration = 0;
    /**
     * Shows win_type, winners and roles only, leaving out experience, select_mvp and both
     * durations.
     */
    @Override
    public String toString() {
        return "GameOverResult{" +
                "win_type='" + win_type + '\'' +
                ", winners=" + winners +
                ", roles=" + roles +
                '}';
    }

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
