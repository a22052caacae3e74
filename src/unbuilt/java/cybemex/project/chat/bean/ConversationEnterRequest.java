/*
 * Request body for entering a conversation; TYPEC and TYPES are the client-side and server-side
 * type strings for this exchange, and feed_back_from starts as "default".
 */
package cybemex.project.chat.bean;

import bean.BaseBean2;

/**
 * 进入聊天会话请求
 */
public class ConversationEnterRequest implements BaseBean2 {

    public static final String TYPEC = "cs_ain";
    public static final String TYPES = "cs_ain_sr";


    public int cType;
    public String tid;
    public String feed_back_from = "default";

}
