/*
 * Conversation-list reply: result holds the item list and the counts unreadCount, pageSize and
 * totalCount.
 */
package cybemex.project.chat.bean;

import java.util.List;

import bean.BaseBean2;

/**
 * 请求聊天列表返回体
 */
public class ConversationUnReadResponse implements BaseBean2 {


    public ConversationUnReadResult result;

    /**
     * Static nested class, so it can be built without an outer response instance.
     */
    public static class ConversationUnReadResult {
        public List<ConversationUnReadMsgListItem> items;
        public int unreadCount;
        public int pageSize;
        public int totalCount;
    }
}
