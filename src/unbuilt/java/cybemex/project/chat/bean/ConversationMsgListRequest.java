/*
 * Paged request for a conversation's message history: cType, tid, a from position and a limit,
 * plus a random msg_id set at construction. TYPEC and TYPES are the client-side and server-side
 * type strings.
 */
package cybemex.project.chat.bean;

import java.util.UUID;

import bean.BaseBean2;

public class ConversationMsgListRequest implements BaseBean2 {


    public static final String TYPEC = "cs_gcds";
    public static final String TYPES = "cs_gcds_sr";


    public String msg_id;
    public int cType;

    public String tid;
    public String from;
    public int limit;


    /**
     * 客户端分页
     */
    public transient int client_request_page = 1;

    public ConversationMsgListRequest() {
        msg_id = UUID.randomUUID().toString();
    }
}
