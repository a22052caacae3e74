/*
 * Wraps one GroupChat under group_info, which is null until set.
 */
package cybemex.project.common.friend.bean;

import bean.BaseBean2;

public class GroupChatBean implements BaseBean2 {

    public GroupChat group_info;


}
