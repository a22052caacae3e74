/*
 * One page of game rooms together with its paging values; rooms starts as a new empty ArrayList.
 */
package com.cybemex.lib_common.bean;

import java.util.ArrayList;
import java.util.List;

import app.lifecycle.AppEvent;

public class GameRoomListBean implements AppEvent {
    public List<GameRoomBean> rooms = new ArrayList<>();

    public int limit;
    public int skip;
    public int page;
    public int pages;
    public int total;

    @Override
    public String toString() {
        return "GameRoomListBean{" +
                "rooms=" + rooms +
                ", limit=" + limit +
                ", skip=" + skip +
                ", page=" + page +
                ", pages=" + pages +
                ", total=" + total +
                '}';
    }

}
