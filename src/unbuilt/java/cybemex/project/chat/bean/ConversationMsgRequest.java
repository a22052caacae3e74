/*
 * Outgoing chat message body of tid plus the ConversationMsgData payload, and the type constants
 * for private, group, feedback, remove-chat and recall exchanges. ConversationMsg.getClientType
 * and getServerType choose among the P2P, P2G and FB pairs here.
 */
package cybemex.project.chat.bean;

import bean.BaseBean2;

/**
 * 聊天会话发送消息结构
 */
public class ConversationMsgRequest implements BaseBean2 {


    public static final String P2P_TYPEC = "cs_cp2p";//私聊消息
    public static final String P2P_TYPES = "cs_cp2p_sr";//私聊发送结果


    public static final String P2G_TYPEC = "cs_cgrp";//群聊消息
    public static final String P2G_TYPES = "cs_cgrp_sr";//群聊发送结果


    public static final String FB_TYPEC = "cs_cfb";//意见反馈
    public static final String FB_TYPES = "cs_cfb_sr";//意见反馈发送结果

    /**
     * 移除会话
     */
    public static final String CS_CP2P_REMOVE_CHAT = "cs_cp2p_remove_chat";
    public static final String CS_CP2P_REMOVE_CHAT_SR = "cs_cp2p_remove_chat_sr";


    /**
     * 撤回消息
     */
    public static final String CS_CP2P_RECALL = "cs_cp2p_recall";
    public static final String CS_CP2P_RECALL_SR = "cs_cp2p_recall_sr";

    public String tid;
    public ConversationMsg.ConversationMsgData cd;

}
