/*
 * Carries end-of-game results keyed by string, plus a separate keyed reward map and a match flag;
 * HigSudGameResultAdapter draws the per-player entries.
 */
package cybemex.project.hig.model;

import java.util.List;
import java.util.Map;

import bean.BaseBean2;

import cybemex.project.common.model.ActionLanResult;

public class HigSudGameResult implements BaseBean2 {

    public Map<String, SudGameResult> result;
    public Map<String, SudGameRewardResult> reward_result;
    public boolean has_match;

    public static class SudGameResult implements BaseBean2 {
        public HigSudSelfScore.SudUserInfo wolfUser;
        public String lv_name;
        public String lv_name_tw;
        public int score;
        /**
         * Starts at -100000, so a result that never receives a reward value keeps it, and
         * HigSudGameResultAdapter then hides the reward line.
         */
        public int reward_count = -100000;
        public int total_score;
        public List<ActionLanResult> tips;
    }

    public static class SudGameRewardResult implements BaseBean2 {
        public int reward_count;
    }
}
