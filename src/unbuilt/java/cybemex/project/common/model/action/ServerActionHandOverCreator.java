/*
 * Records a creator hand-over: from, to, and whether it succeeded.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionHandOverCreator implements BaseBean2 {
    public String from;
    public boolean succeed;
    public String to;
}
