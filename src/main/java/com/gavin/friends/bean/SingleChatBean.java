/*
 * Holds a slice of SingleChat records with total, plus limit and skip paging values.
 */
package com.gavin.friends.bean;

import com.cybemex.lib_datasource.bean.SingleChat;

import java.util.List;

import app.lifecycle.AppEvent;

public class SingleChatBean implements AppEvent {
    public List<SingleChat> datas;
    public int total;
    public int limit;
    public int skip;
}
