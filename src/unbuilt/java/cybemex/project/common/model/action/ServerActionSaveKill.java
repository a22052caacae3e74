/*
 * Tagged by TYPE, combines a save option with one target and a can_save flag, a poison option with
 * a target list, and a duration.
 */
package cybemex.project.common.model.action;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

public class ServerActionSaveKill implements BaseBean2 {

    public final static String TYPE = "save_kill";

    public static class ServerActionSaveKillSave implements BaseBean2 {
        public int target;
        public boolean can_save;
    }

    public static class ServerActionSaveKillPoison implements BaseBean2 {
        /**
         * Each poison option starts with its own empty list, so targets is non-null unless
         * replaced; save and poison themselves start null.
         */
        public List<Integer> targets = new ArrayList<>();
    }

    public ServerActionSaveKillSave save;
    public ServerActionSaveKillPoison poison;
    public int duration;

}
