/*
 * A game room entry with its status, owner, level values and user list. Strings default to "" and
 * users to a new ArrayList, so none is null unless overwritten.
 */
package com.cybemex.lib_common.bean;

import java.util.ArrayList;
import java.util.List;

import app.lifecycle.AppEvent;

/**
 * level is a String while limit_level is an int, so they are not directly comparable.
 */
public class GameRoomBean implements AppEvent {
    public int roomStatus;
    public int userCount;
    /**
     * start_time is a long while created_at is a string.
     */
    public long start_time;
    public String owner_type = "";
    public String room_id = "";
    public String created_at = "";
    public String type = "";
    public String level = "";
    public int limit_level;
    public boolean needPassword;
    public String image = "";
    public String name = "";
    public String title = "";
    /**
     * Mutable list, so callers may add entries directly.
     */
    public List<RoomUserBean> users = new ArrayList<>();
    public String  country_code="";

    @Override
    public String toString() {
        return "GameRoomBean{" +
                "roomStatus=" + roomStatus +
                ", userCount=" + userCount +
                ", start_time=" + start_time +
                ", owner_type='" + owner_type + '\'' +
                ", room_id='" + room_id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", type='" + type + '\'' +
                ", level='" + level + '\'' +
                ", needPassword=" + needPassword +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", users=" + users +
                '}';
    }

    /**
     * A room member; is_master marks one user, and nothing here limits how many users carry it.
     */
    public static class RoomUserBean implements AppEvent {
        public String id = "";
        public String name = "";
        public String avatar = "";
        public boolean is_master;
        public int p;

        @Override
        public String toString() {
            return "RoomUserBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", is_master=" + is_master +
                    ", p=" + p +
                    '}';
        }
    }
}
