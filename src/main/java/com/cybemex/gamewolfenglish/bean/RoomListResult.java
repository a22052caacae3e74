/*
 * Pairs a list of RoomListBean entries with page, skip, limit, pages and total counters.
 */
package com.cybemex.gamewolfenglish.bean;

import java.util.List;

import app.lifecycle.AppEvent;

public class RoomListResult implements AppEvent {

    public int page;

    public int skip;

    public int limit;

    public int pages;

    public int total;

    public List<RoomListBean> rooms;

}
