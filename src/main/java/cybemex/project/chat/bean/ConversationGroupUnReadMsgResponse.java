/*
 * Response that wraps a single ConversationUnReadMsgListItem under chat_info.
 */
package cybemex.project.chat.bean;

import bean.BaseBean2;

public class ConversationGroupUnReadMsgResponse implements BaseBean2 {

    public ConversationUnReadMsgListItem chat_info;
}
