/*
 * Names the user id and seat position of a refused call-in.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionRefuseCallIn implements BaseBean2 {
    public String user_id;
    public int position;
}
