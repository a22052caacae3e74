/*
 * Describes a paged list of rooms: paging counters sit beside a list of room entries. Each entry
 * nests small holders for the current and next song, an attached group, a cover image, owner group
 * info and a member list. String fields start as the empty string, so an unset string reads as ""
 * rather than null, while nested objects and lists stay null until assigned.
 */
package com.cybemex.gamewolfenglish.bean;

import java.util.List;

import app.lifecycle.AppEvent;

public class FMListBean implements AppEvent {

    public int limit;

    public int page;

    public int pages;

    public int skip;

    public int total;

    /**
     * Null until assigned; no empty list is created by default.
     */
    public List<RaltaFenBean> rooms;


    /**
     * One room in the list; its plain numeric fields default to zero and needPassword to false.
     */
    public static class RaltaFenBean implements AppEvent {
        public String child_type = "";
        public KTVSong ktv_curr_song;
        public KTVSong ktv_next_song;
        public Group group;
        public String rd = "";
        public String level = "";
        public String title = "";
        public String owner_id = "";
        public String image = "";
        public String name = "";
        public String owner_type = "";
        public String room_id = "";
        public String created_at = "";
        public int like;
        public int room_level;
        public int eu_all;
        public boolean needPassword;
        public int pop;
        public String country_code = "";
        public int roomStatus;
        /**
         * Held as an int here, while RoomListBean keeps its start_time as a long.
         */
        public int start_time;
        public OwnerGrpInfo owner_grp_info;
        public int like_dur;
        public int userCount;
        /**
         * Null until assigned, like every nested holder in this entry.
         */
        public List<User> users;
        public Cover cover;
    }

    public static class User implements AppEvent {
        public String name = "";
        public String avatar = "";
        public String id = "";
        public int p;
    }

    public static class KTVSong implements AppEvent {
        public String info = "";
    }

    public static class Group implements AppEvent {
        public String attached_group_id = "";
    }

    public static class Cover implements AppEvent {
        public String url = "";
    }

    public static class OwnerGrpInfo implements AppEvent {
        public String name = "";
        public String image = "";
        public String short_name = "";
        public int badge_active_point;
    }
}
