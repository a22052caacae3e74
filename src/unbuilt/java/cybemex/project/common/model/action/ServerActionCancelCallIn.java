/*
 * Cancels a call-in and names the position and user id.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionCancelCallIn implements BaseBean2 {
    public int position;
    public String user_id;
}
