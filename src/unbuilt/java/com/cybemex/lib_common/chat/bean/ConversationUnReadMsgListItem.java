/*
 * Describes one conversation in an unread list: its ID, unread count, peer or group info in ui,
 * and its last message.
 */
package com.cybemex.lib_common.chat.bean;

import app.callback2.ActionModel;

public class ConversationUnReadMsgListItem implements ActionModel
{
    public String cov_id;
    public int unread_count;
    public ConversationUnReadUser ui;
    public ConversationUnReadMsg last_msg;

    public class ConversationUnReadUser implements ActionModel {
        public String id;
        public String image;
        public String name;
        public int sex;
    }
}
