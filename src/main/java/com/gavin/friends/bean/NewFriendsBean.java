/*
 * One page of friend requests with paging counters, server time and update_count; list starts
 * immutable and empty.
 */
package com.gavin.friends.bean;

import java.util.Collections;
import java.util.List;

import app.lifecycle.AppEvent;

public class NewFriendsBean implements AppEvent {
    public int page;
    public int total_page;
    public int total_user;
    public String server_time;

    public int update_count;

    public List<NewFriend> list = Collections.emptyList();
}
