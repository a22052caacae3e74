/*
 * Request body for leaving a conversation, naming its cType and tid; TYPEC and TYPES are the
 * client-side and server-side type strings.
 */
package cybemex.project.chat.bean;

import bean.BaseBean2;

/**
 * 离开聊天会话请求
 */
public class ConversationLeaveRequest implements BaseBean2 {


    public static final String TYPEC = "cs_alv";
    public static final String TYPES = "cs_alv_sr";

    public int cType;
    public String tid;
}
