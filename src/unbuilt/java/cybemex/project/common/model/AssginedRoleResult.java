/*
 * Holds an assigned role, teammate ids and per-id roles, and a duration.
 */
package cybemex.project.common.model;

import java.util.List;
import java.util.Map;

import bean.BaseBean2;

public class AssginedRoleResult implements BaseBean2 {

    /**
     * Both start at -1, which stays whenever nothing assigns them.
     */
    public int king = -1;
    public int demon = -1;
    public String role;
    public Map<Integer, String> teammate_roles;
    public List<Integer> teammates;
    public int duration;
}
