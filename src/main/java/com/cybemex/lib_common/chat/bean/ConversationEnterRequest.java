package com.cybemex.lib_common.chat.bean;

import app.callback2.ActionModel;

/**
 * 会话 进入
 *
 * 动作	            会话进入
 * 操作/方向	            cs
 * action type (c) H5	    cs_ain
 * action type (s)	    cs_ain_sr
 * 动作方发出请求数据	        cData( Object 类型 ) ：
 *                      cType : number 类型，会话类型，必填
 *                      tid: String 类型，会话 ID（唯一标识），必填
 *
 * 动作方收到服务器的响应数据	sData 参数为空，如果出错了，会带上 err
 */

public class ConversationEnterRequest implements ActionModel
{
    public static final String TYPEC = "cs_ain";
    public static final String TYPES = "cs_ain_sr";

    public int cType;
    public String tid;
    public String feed_back_from;

    public ConversationEnterRequest()
    {
        this.feed_back_from = "default";
    }
}
