/*
 * Call-in from a user at a position, with name and avatar.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionCallIn implements BaseBean2 {
    public int position;
    public String user_id;
    public String name;
    public String avatar;
}
