/*
 * Paged request for the conversation list, using skip/limit paging and an only_unread filter.
 * TYPEC and TYPES are the client-side and server-side type strings.
 */
package cybemex.project.chat.bean;

import java.util.UUID;

import bean.BaseBean2;

/**
 * 请求聊天会话列表未读消息
 */
public class ConversationUnReadRequest implements BaseBean2 {


    /**
     * Page size callers can use for limit; for example, page three with size 30 means skip 60.
     */
    public static final int DEFAULT_PAGE_SIZE = 30;


    public static final String TYPEC = "cs_gp2pcls";
    public static final String TYPES = "cs_gp2pcls_sr";


    /**
     * Sent in the body like the other request ids, so the reply can be matched to this request.
     */
    public String msg_id;
    public int skip;
    public int limit;
    public boolean only_unread;


    public ConversationUnReadRequest() {
        msg_id = UUID.randomUUID().toString();
    }
}
