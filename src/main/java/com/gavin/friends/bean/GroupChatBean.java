/*
 * Wraps one GroupChat in the group_info field, typed as an AppEvent.
 */
package com.gavin.friends.bean;

import app.lifecycle.AppEvent;
import cybemex.project.common.friend.bean.GroupChat;

public class GroupChatBean implements AppEvent {
    // 这里的group_info是GroupChat类型
    public GroupChat group_info;
}
