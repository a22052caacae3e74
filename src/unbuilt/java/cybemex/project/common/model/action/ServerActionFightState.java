/*
 * Single can_fight flag that starts false until set.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionFightState implements BaseBean2 {
    public boolean can_fight = false;
}
