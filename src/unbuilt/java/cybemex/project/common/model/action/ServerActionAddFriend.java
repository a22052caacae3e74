/*
 * Friend-add payload with user id, name, sex, level and avatar.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionAddFriend implements BaseBean2 {

    public String user_id;
    public String name;
    public int sex;
    public int level;
    public String avatar;

}
