package com.cybemex.lib_common.chat.bean;

import java.util.UUID;

import app.callback2.ActionModel;

/**
 * 群聊 未读消息条数
 * <p>
 * 动作	群聊 未读消息条数
 * 操作/方向	cs
 * action type (c) H5	cs_ggcii
 * action type (s)	cs_ggcii_sr
 * 动作方发出请求数据	msg_id: String 类型，服务端返回的时候，会在里面带上相同数据，uuid
 * <p>
 * 动作方收到服务器的响应数据	data 参数：
 * chat_info: Object 类型，对象的属性：
 * unread_count：number 类型，未读消息数量
 * ui: Object 类型，对象的属性
 * id：string 类型，会话 ID
 * image：string 类型，群聊头像
 * name：string 类型，群聊名字
 * last_msg: Object 类型，对象的属性：
 * at：string 类型，消息时间
 * from：string 类型，发起人的 user id
 * id：string 类型，消息 ID
 * msg: Object 类型，对象的属性，会话消息详细信息，详细可参考消息发送
 */

public class ConversationGroupUnReadMsgRequest implements ActionModel
{
    public static final String TYPEC = "cs_ggcii";
    public static final String TYPES = "cs_ggcii_sr";

    public String msg_id;

    public ConversationGroupUnReadMsgRequest()
    {
        this.msg_id = UUID.randomUUID().toString();
    }
}
