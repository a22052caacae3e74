/*
 * Tagged by TYPE, lists unspeaks and locked_positions and holds an active_count.
 */
package cybemex.project.common.model.action;

import java.util.List;

import bean.BaseBean2;

public class ServerActionStateChanged implements BaseBean2 {
    public List<Integer> unspeaks;
    public List<Integer> locked_positions;
    public int active_count;
    public final static String TYPE = "state_changed";
}
