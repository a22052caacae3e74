/*
 * change_users_state payload: one state string paired with a list of positions.
 */
package cybemex.project.common.model.action;

import java.util.List;

import bean.BaseBean2;

public class ServerActionChangeUsersState implements BaseBean2 {

    public static final String TYPE = "change_users_state";

    public String state;
    public List<Integer> positions;

}
