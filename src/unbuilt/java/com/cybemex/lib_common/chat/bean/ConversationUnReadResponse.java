/*
 * Mirrors an unread conversation list reply, where result holds one page of items with the total
 * count, page number and page size.
 */
package com.cybemex.lib_common.chat.bean;

import java.util.List;

import app.callback2.ActionModel;

public class ConversationUnReadResponse implements ActionModel
{
    public static class ConversationUnReadPage
    {
        public List<ConversationUnReadMsgListItem> items;
        public int totalCount;
        public int pageNo;
        public int pageSize;
    }

    public ConversationUnReadResponse.ConversationUnReadPage result;
}
