package com.cybemex.lib_common.chat.bean;

import java.util.UUID;

import app.callback2.ActionModel;

/**
 * 动作	            会话消息拉取(分页）
 * 操作/方向	            cs
 * action type (c) H5	    cs_gcds
 * action type (s)	    cs_gcds_sr
 * 动作方发出请求数据
 *  cData( Object 类型 ) ：
 *   cType : number 类型，会话类型，必填
 *   tid: String 类型，会话 ID（唯一标识），必填。 空白显示 0
 *   skip：number 类型，从第 skip 条消息开始拉取数据（C端没有，目前是根据from）
 *   limit：number 类型，拉取几条数据，必填
 *   from：拉取哪一个时间（UTC 时间格式）之后的数据，必填
 *   msg_id: String 类型，当请求和收到数据时，数据会带上该属性，请求和接收到的数据都带上相同的uuid的值
 *  to：拉取哪一个时间（UTC 时间格式）之前的数据，非必填
 * 动作方收到服务器的响应数据
 *  sData 参数：
 *  r_id：string 类型，用于后面客户端自己消息更新追踪使用，必填
 *  from：string 类型，前面从服务器发过来的 from 参数
 *  to：string 类型，前面从服务器发过来的 to 参数
 *  limit：number 类型，前面从服务器发过来的 limit 参数
 *  datas：对象数组，服务器分页拉取出来的会话消息列表。如果没有，则为空数组
 */

public class ConversationMsgListRequest implements ActionModel
{
    public static final String TYPEC = "cs_gcds";
    public static final String TYPES = "cs_gcds_sr";

    public String tid;
    public int cType;
    public int limit;
    public String from;
    public String msg_id;
    public transient int client_request_page;


    public ConversationMsgListRequest()
    {
        this.msg_id = UUID.randomUUID().toString();
        this.client_request_page = 1;
    }
}
