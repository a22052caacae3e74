/*
 * Holds per-key game settings, each carrying only a description text; the state-change type has no
 * fields.
 */
package cybemex.project.hig.model;

import java.util.Map;

import bean.BaseBean2;

public class HigSudGameConfig implements BaseBean2 {

    public Map<String, SudGameConfig> games;

    public static class SudGameConfig implements BaseBean2 {
        public String describe;
    }

    public static class SudGameStateChange implements BaseBean2 {
    }
}
