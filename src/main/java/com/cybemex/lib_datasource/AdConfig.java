/*
 * Holds ad settings: banner and interstitial placements each map to a Config with a visibility
 * flag and a Limit, appopen has its own Config, and durs keeps a long per key. Most string
 * constants repeat placement field names, while AD_CONFIG is a request path rather than a key.
 */
package com.cybemex.lib_datasource;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.lifecycle.AppEvent;

public class AdConfig implements AppEvent {

    public static String FM_ROOM = "fm_room";
    public static String AUDIO_ROOM = "audio_room";
    public static String ROOM_LIKE = "room_likes";
    public static String ROOM_TREASURE = "room_treasure";
    public static String LOTTERY = "lottery";
    public static String ENTER_WEREWOLF = "enter_werewolf";
    public static String HOME_RANK = "home_rank";
    public static String EXIT_ROOM = "exit_room";
    public static String GAME_OVER = "game_over";
    public static String APP_OPEN = "appopen";

    public static class Limit implements AppEvent{
        /**
         * Defaults apply when a Limit is built without other values: vip 1000, empty show_type,
         * show_dur 0.
         */
        public int vip = 1000;
        public String show_type = "";
        public int show_dur;
    }

    public static String TASK = "task";
    public static String AD_CONFIG = "/en_little_ad/cfg/get";

    public static class Banner implements AppEvent{
        public Config audio_room_list;
        public Config audio_room;
        public Config fm_room;
        public Config task;
    }

    public static class Inter implements AppEvent{
        public Config lottery;
        public Config room_likes;
        public Config room_treasure;
        public Config enter_werewolf;
        public Config home_rank;
        public Config exit_room;
        public Config game_over;
    }

    public static class Config implements AppEvent{
        public boolean visible;
        public Limit limit;
    }

    public Banner banner;
    public Inter inter;
    public Config appopen;
    public Map<String,Long> durs;

    public long getDur(String key) {
        long dur = 0;
        // A missing map, missing key or null value all give 0; with durs {lottery=30},
        // getDur("lottery") is 30 and getDur("task") is 0.
        if(durs != null && durs.containsKey(key)) {
            if(durs.get(key) != null) {
                dur = durs.get(key).longValue();
            }
        }
        return dur;
    }

    public boolean isWerewolfRoomType(String roomType) {
        boolean result = false;
        // Match is exact and case-sensitive against this fixed list, so "Simple" or null returns
        // false.
        if(TextUtils.equals(roomType,"simple")
                || TextUtils.equals(roomType,"normal")
                || TextUtils.equals(roomType,"pre_simple")
                || TextUtils.equals(roomType,"pre_simple_new")
                || TextUtils.equals(roomType,"simple_6")
                || TextUtils.equals(roomType,"simple_7")
                || TextUtils.equals(roomType,"simple_8")
                || TextUtils.equals(roomType,"simple_9")
                || TextUtils.equals(roomType,"simple_10")
                || TextUtils.equals(roomType,"normal_guard")
                || TextUtils.equals(roomType,"high_king")) {
            result = true;
        }
        return result;
    }

    public void putDur(String type,long dur) {
        // The map is created on first put; a second put with the same type overwrites the earlier
        // duration.
        if(this.durs == null ) {
            this.durs = new HashMap<>();
        }
        this.durs.put(type,dur);
    }
}
