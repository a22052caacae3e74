/*
 * Group conversation summary: conversation id, read and message times as strings, last message
 * text and unread count.
 */
package cybemex.project.common.friend.bean;

import bean.BaseBean2;

public class GroupChat implements BaseBean2 {

    public String cov_id = "";
    public String last_read_at = "";
    public String updated_at = "";
    public String last_msg_at = "";
    public String last_msg_text = "";
    public int unread_count;


}
