package com.cybemex.lib_common.chat.bean;

import app.callback2.ActionModel;

/**
 * 发送消息的基础结构
 *
 * 动作	p2p 单聊，feedback ，group 的消息结构（消息本体）
 * 操作/方向	cs
 * action type (c) H5	cs_cp2p/cs_cfb/cs_cgrp
 * action type (s)	cs_cp2p_sr/cs_cfb_sr/cs_cgrp_sr
 * 动作方发出请求数据
 *  tid(必填): String 类型，会话 ID（唯一标识）
 *  cd(必填): Object 类型，消息发送的消息主体（对象的属性）:
 *   cMsgId可不填：String 类型，客户端与服务器约定的
 *   mType：number 类型，消息类型
 *  data 可选：Object 类型，对象的属性：
 *   file：Object 类型，图片、视频等文件的上传皆需要此对象，形如以下结构：
 *      url：String 类型，上传获取图片后的 url，必填
 *      path: String 类型, 本地的图片路径，选填，在乐观更新时，需要从本地加载图片
 *      oId：String 类型（选填）
 *      meta：Object 类型（选填），对象的属性：
 *          size：number 类型（选填）
 *          format：String 类型（选填）
 *          width：number 类型（选填）
 *          height：number 类型（选填）
 *   text：String 类型，Text 文本信息或者是表情 emoji 等等
 *   attrs：Object 类型，某些消息类型里面携带的信息（比如礼物不同标签卡片、语音的时长等），
 *       key-value 形式的对象（Object 类型）
 *   to_info：Object 类型
 *      至多支持一个键值对，例如{'USER_ID':'1111'}，可以把消息只发给 userId 为 1111 的聊天对象，
 *      如果为空的话，则是原来的发送模式，默认是群发送（全部接收该消息）。
 *   avatar_box_type: String 类型，v2表示是否是新的头像挂件，否则就是v1或者空
 *   message_box_type: String 类型，v2表示是否是新的消息框，否则就是v1或者空
 *  反馈消息选填的 data 参数（可以有文件 file、文字 text、或者是 attrs）：
 *    file：Object 类型，发送本体的图片或其他文件内容，对象最外层属性：
 *      url：String 类型，上传文件或成功返回的 url
 *    text：String 类型，也可以只是发送文本说明
 *
 * 动作方收到服务器的响应数据	sData 参数为空，如果出错了，会带上 err
 */

public class ConversationMsgRequest implements ActionModel
{
    public static final String P2P_TYPEC = "cs_cp2p";
    public static final String P2P_TYPES = "cs_cp2p_sr";

    public static final String FB_TYPEC = "cs_cfb";
    public static final String FB_TYPES = "cs_cfb_sr";

    public static final String P2G_TYPEC = "cs_cgrp";
    public static final String P2G_TYPES = "cs_cgrp_sr";

    public String tid;
    public ConversationMsg.ConversationMsgData cd;
}
