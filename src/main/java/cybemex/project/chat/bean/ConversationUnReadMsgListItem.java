/*
 * One row of the conversation list: the conversation id cov_id, the other user's basic profile in
 * ui, the last message, and the unread count.
 */
package cybemex.project.chat.bean;

import com.cybemex.lib_common.chat.bean.ConversationUnReadMsg;
import bean.BaseBean2;

public class ConversationUnReadMsgListItem implements BaseBean2 {

    /**
     * A non-static inner class, so each instance is bound to an enclosing
     * ConversationUnReadMsgListItem.
     */
    public class ConversationUnReadUser implements BaseBean2 {
        public String id;
        public String image;
        public String name;
        public int sex;
    }

    public String cov_id;
    public ConversationUnReadUser ui;
    public ConversationUnReadMsg last_msg;
    public int unread_count;
}
