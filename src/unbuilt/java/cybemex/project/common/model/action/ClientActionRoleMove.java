/*
 * Client role_move message that carries a float x/y position and an integer state.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ClientActionRoleMove implements BaseBean2 {

    public static final String TYPE = "role_move";

    public float x;
    public float y;
    public int state;

}
