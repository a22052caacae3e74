/*
 * Holds one page of a message-list reply. datas starts as an empty list rather than null, and the
 * transient client_response_page starts at 1.
 */
package com.cybemex.lib_common.chat.bean;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

public class ConversationMsgListResponse implements ActionModel
{
    public String r_id;
    public String from;
    public String to;
    public int limit;
    public List<ConversationMsg> datas;
    public transient int client_response_page;

    public ConversationMsgListResponse()
    {
        this.datas = new ArrayList<>();
        this.client_response_page = 1;
    }
}
