/*
 * Describes one room in a room list: identity, owner, type codes, like and popularity counters,
 * level limits, a password flag, its member list and extra settings in ExtraInfo. Strings default
 * to "", and numbers to zero.
 */
package com.cybemex.gamewolfenglish.bean;

import java.util.List;

import app.lifecycle.AppEvent;

public class RoomListBean implements AppEvent {
    public String child_type = "";
    public String room_id = "";
    public String owner_type = "";
    public String created_at = "";
    public int like;
    public String type = "";
    public String level = "";
    public int like_dur;
    public int limit_level;
    public String owner_id = "";
    /**
     * Null until assigned; it holds the room cost type and starting dice as strings.
     */
    public ExtraInfo extra_info;
    public int room_exp;
    public String title = "";
    public String image = "";
    public String name = "";
    /**
     * Stored as a long here, unlike the int start_time in RaltaFenBean.
     */
    public long start_time;
    public boolean needPassword;
    public String role_detail = "";
    public int pop;
    public int roomStatus;
    public int userCount;
    public int pop_dur;
    public int active_count;

    /**
     * Null until assigned; no empty list is created by default.
     */
    public List<User> users;

    public static class User implements AppEvent {
        public String name = "";
        public String avatar = "";
        public String id = "";
    }

    public class ExtraInfo implements AppEvent{
        // 房费
        public String roomCostType = "";

        // 起始点数
        public String start_dices = "";
    }
}
