/*
 * Position-tagged payload that adds a state string defaulting to empty.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionChangeUserState extends ServerActionContainsPosition implements BaseBean2 {
    public String state = "";
}
