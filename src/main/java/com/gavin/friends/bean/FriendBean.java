/*
 * Holds one page of friend results with paging counters and a server time; list starts as an
 * immutable empty list.
 */
package com.gavin.friends.bean;

import com.cybemex.lib_datasource.bean.Friend;

import java.util.Collections;
import java.util.List;

import app.lifecycle.AppEvent;

public class FriendBean implements AppEvent {
    public int page;
    public int total_page;
    public int total_user;
    public String server_time;
    public List<Friend> list = Collections.emptyList();
}
