/*
 * Single integer knight field that starts at -1.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionFight implements BaseBean2 {
    public int knight = -1;
}
