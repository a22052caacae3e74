/*
 * Wraps the single chat_info item of a group unread-count reply.
 */
package com.cybemex.lib_common.chat.bean;

import app.callback2.ActionModel;

public class ConversationGroupUnReadMsgResponse implements ActionModel
{
    public ConversationUnReadMsgListItem chat_info;
}
