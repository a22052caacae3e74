package com.cybemex.lib_common.chat.bean;

import java.util.UUID;

import app.callback2.ActionModel;

/**
 * 会话 未读消息统计
 * <p>
 * 只用关心 skip、limit 取对应的值进行分页。
 * <p>
 * 动作	获取会话列表（分页）
 * 操作/方向	cs
 * action type (c) H5	cs_gp2pcls
 * action type (s)	cs_gp2pcls_sr
 * 动作方发出请求数据
 *  cData（Object 类型）：
 *   limit：number 类型，拉取几条数据，必填
 *   skip：number 类型，从第几条数据开始拉取，必填
 *   only_unread：boolean 类型，是否只拉取含有未读消息的会话，必填
 *   msg_id(选填)：String 类型，前端生成的 uuid ，用于请求和接收到数据时的匹配
 *
 * 动作方收到服务器的响应数据
 *  sData（Object 类型）：
 *   result：Object 类型，对象的属性：
 *     totalCount：number 类型，总条数
 *     pageNo：number 类型，页数
 *     pageSize：number 类型，每页多少条数据
 *     items：Array 类型，对象的数组（当没数据时，返回空数组），每个对象的属性：
 *       unread_count：number 类型，未读消息的数量
 *       ui：Object 类型，对象的属性：
 *        name：String 类型，对方昵称或者是群名称
 *        id：string 类型，对方 userId 或者是群 ID
 *        image：String 类型，对方头像或者群聊头像
 *       cov_id：String 类型，会话 Id
 *       last_msg：Object 类型，对象的属性：
 *        id：string 类型，消息的 id
 *        at：string类型，消息的发送时间
 *        from：String 类型，发送消息人的 userId
 *        msg：Object 类型，消息内容的主体，详细数据结构可参考消息发送（cData->cd）
 */

public class ConversationUnReadRequest implements ActionModel
{
    public static final String TYPEC = "cs_gp2pcls";
    public static final String TYPES = "cs_gp2pcls_sr";
    public static final int DEFAULT_PAGE_SIZE = 30;

    public int limit;
    public int skip;
    public boolean only_unread;
    public String msg_id;

    public ConversationUnReadRequest() {
        this.only_unread = false;
        this.msg_id = UUID.randomUUID().toString();
    }
}
