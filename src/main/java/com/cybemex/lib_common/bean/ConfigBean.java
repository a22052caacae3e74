/*
 * Holds app configuration as plain fields: feature switches, limits for creating rooms and
 * families, per-type game settings, tab lists and feed settings. Booleans and ints default to
 * false and 0, string fields to "", and nested objects, arrays and the map stay null unless set.
 */
package com.cybemex.lib_common.bean;

import java.util.Map;

import app.lifecycle.AppEvent;

public class ConfigBean implements AppEvent {
    public boolean use_v2_chat_system;
    public boolean cnw_upgrade;
    public boolean ios_upgrade;
    public boolean facebook;
    public boolean mg_upgrade;
    public boolean link_chat;
    public boolean mobile_register;
    public boolean guest_mode;
    public boolean purchase_room;
    public boolean enable_purchase_vip;
    public boolean use_v2_feedback_system;
    public boolean use_guest_v2_feedback_system;
    public boolean payment_error_alert;
    public boolean default_display_cp;
    public boolean support_vip;
    public boolean open_constellation;
    public boolean open_examination;
    public int notice_ver;
    public Display display;
    public CreateRoom create_room;
    public CreateFamily create_family;
    /**
     * Maps a string key to per-key game settings; null unless set, so callers must check before
     * looking up.
     */
    public Map<String, GameType> type_config;
    public String platform = "";
    public String five_minutes_sing_music_ids = "";
    public String lean_host = "";
    /**
     * These three arrays stay null unless set.
     */
    public AudioMainTab[] audio_main_tabs;
    public AudioRoomTab[] audio_room_tabs;
    public boolean audio_room_enter;
    public String audio_room_show = "";
    public String room_reset_duration = "";
    public AudioRoomType[] audio_room_types;
    /**
     * Inside this class Location means the nested ConfigBean.Location, not
     * android.location.Location.
     */
    public Location location;
    public Feed feed;
    public Rank rank;

    /**
     * option_levels is null unless set, unlike the scalar fields, which default to false or 0.
     */
    public static class GameType implements AppEvent {
        public boolean show;
        public boolean creatable;
        public boolean video;
        public int min_level;
        public int[] option_levels;
    }

    /**
     * Pairs a level with a message; both CreateRoom and CreateFamily use it.
     */
    public static class Limitation implements AppEvent {
        public int level;
        public String message = "";
    }

    /**
     * count is a string, so numeric use needs parsing.
     */
    public static class Cost implements AppEvent {
        public String type = "";
        public String count = "";
    }

    public static class CreateRoom implements AppEvent {
        public Cost cost;
        public Limitation limitation;
    }

    /**
     * Has its own message beside the one inside limitation.
     */
    public static class CreateFamily implements AppEvent {
        public Cost cost;
        public Limitation limitation;
        public String message = "";
    }

    public static class Display implements AppEvent {
        public String wolf_home;
    }

    public static class AudioRoomTab implements AppEvent {
        public String k = "";
        public String t = "";
        public String createIcon = "";
        public String createNormalIcon = "";
        public String i = "";
        public boolean creatable;
        public boolean showable;
    }

    public static class AudioMainTab implements AppEvent {
        public String k = "";
        public String t = "";
        public String i = "";
    }

    public static class AudioRoomType implements AppEvent {
        public String k = "";
        public String t = "";
        public String i = "";
        public String ai = "";
        public boolean creatable;
        public String b = "";
    }

    /**
     * Holds two strings, search and reverse, both defaulting to "".
     */
    public static class Location implements AppEvent {
        public String search = "";
        public String reverse = "";
    }

    /**
     * text_limit stays null unless set.
     */
    public static class Feed implements AppEvent {
        public boolean with_subject;
        public String feed_type_2_sort ="";
        public boolean show_near;
        public int at_limit;
        public TextLimit text_limit;
        public boolean show_activity;
    }

    /**
     * Min and max bounds for comments and posts; nothing here checks that min is at most max.
     */
    public static class TextLimit implements AppEvent {
        public int comment_max;
        public int comment_min;
        public int post_min;
        public int post_max;
    }

    public static class Rank implements AppEvent {
        public boolean show_audio_rank;
    }
}
