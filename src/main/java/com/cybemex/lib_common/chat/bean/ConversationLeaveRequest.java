package com.cybemex.lib_common.chat.bean;

import app.callback2.ActionModel;

/**
 * 会话 离开
 * <p>
 * 动作	            会话退出，用户 C 端进入到一个会话的聊天界面返回上一界面 或退到后台时，需要发出退出动作
 * 操作/方向	            cs
 * action type (c) H5	    cs_alv
 * action type (s)	    cs_alv_sr
 * 动作方发出请求数据	        cData( Object 类型 ) ：
 * cType : number 类型，会话类型，必填
 * tid: String 类型，会话 ID（唯一标识），必填
 * <p>
 * 动作方收到服务器的响应数据	sData 参数为空，如果出错了，会带上 err
 */

public class ConversationLeaveRequest implements ActionModel
{
    public static final String TYPEC = "cs_alv";
    public static final String TYPES = "cs_alv_sr";

    public int cType;
    public String tid;
}
