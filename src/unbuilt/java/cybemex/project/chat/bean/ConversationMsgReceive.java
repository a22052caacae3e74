/*
 * A received message: it inherits every field and helper of ConversationMsg and adds the type
 * strings for pushed private, group, feedback and recall messages.
 */
package cybemex.project.chat.bean;

import bean.BaseBean2;

/**
 * 聊天接收消息
 */
public class ConversationMsgReceive extends ConversationMsg implements BaseBean2 {

    public static final String P2P_TYPES = "cs_cp2p_s";//接收私聊消息
    public static final String P2G_TYPES = "cs_cgrp_s";//接收群聊消息
    public static final String FB_TYPES = "cs_cfb_s";//接收意见反馈相关消息


    /**
     * 撤回消息
     */
    public static final String CS_CP2P_RECALL_SR = "cs_cp2p_recall_s";

}
