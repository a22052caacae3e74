/*
 * Holds room and feed settings in one object: public nested configs for feed text limits, KTV
 * counts, FM options and room states, plus private fields that are read through getters.
 * five_minutes_sing_music_ids is a comma-separated string. getCanChangeNameSongIDs splits it again
 * on each call, and canChangeName searches the result, so no parsed list is kept.
 */
package com.cybemex.lib_common.old.model.voice;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.callback2.ActionModel;

public class Params implements ActionModel {

    public Feed feed;

    public RoomState pk_state;

    public RoomState des_state;

    public long cache_room_msg_duration;

    public String five_minutes_sing_music_ids;

    private Active active;

    private List<VoiceTopic> audio_room_types;

    private boolean mini_mode = false;

    private boolean purchase_room = false;
    private int room_price = 0;

    /**
     * Returns the same stored reference as getAudio_room_types, and is null when nothing was set.
     */
    public List<VoiceTopic> getTopics() {
        return audio_room_types;
    }

    public static class Active implements ActionModel {
        public List<Integer> active_options;
        public boolean enable_change;
    }

    public Active getActive() {
        return active;
    }

    public boolean isMini_mode() {
        return mini_mode;
    }

    public boolean isPurchase_room() {
        return purchase_room;
    }

    public List<VoiceTopic> getAudio_room_types() {
        return audio_room_types;
    }

    public int getRoom_price() {
        return room_price;
    }

    public static class Feed implements Serializable, ActionModel {
        public boolean with_subject = true;
        public int at_limit = 100;
        public TextLimit text_limit;
        /**
         * The bounds default to 0 and 500 for posts and to 0 and 300 for comments.
         */
        public static class TextLimit implements Serializable, ActionModel {
            public int post_min = 0;
            public int post_max = 500;
            public int comment_min = 0;
            public int comment_max = 300;
        }
    }

    public FM fm;
    public KTV ktv;

    public static class KTV implements Serializable {
        public int max_count = 30;
        public int per_user_count = 5;
    }

    public static class FM implements Serializable, ActionModel {

        public List<Integer> guest_options;
        public List<Integer> audience_options;

    }

    /**
     * The single-letter fields are read back through getters: getType returns k, getDescription
     * returns t, getImageUrl returns i, and getAi returns ai.
     */
    public static class VoiceTopic implements ActionModel {
        private String k;
        private String t;
        private String i;
        private String ai;
        public VoiceTopic() {

        }


        public VoiceTopic(String k, String t, String i, String ai) {
            this.k = k;
            this.t = t;
            this.i = i;
            this.ai = ai;
        }

        public String getAi() {
            return ai;
        }

        public String getDescription() {
            return t;
        }

        public String getImageUrl() {
            return i;
        }

        public String getType() {
            return k;
        }

    }

    /**
     * This is an inner, non-static class, so creating one in code needs an enclosing Params
     * instance.
     */
    public class RoomState {
        public String name = "";
        public String icon = "";
        public String url = "";
    }

    public String room_reset_duration = "7天";

    /**
     * Splits on commas without trimming: "12,34" gives "12" and "34", while "12, 34" gives "12"
     * and " 34". A null or empty string gives a new empty list. Otherwise the result is a
     * fixed-size list.
     */
    public List<String> getCanChangeNameSongIDs(){
        if(!TextUtils.isEmpty(five_minutes_sing_music_ids)){
            return Arrays.asList(five_minutes_sing_music_ids.split(","));
        }

        return new ArrayList<>();
    }

    /**
     * Uses exact string equality, so songId must match the configured text exactly. A null songId
     * gives false, because split never yields null elements.
     */
    public boolean canChangeName(String songId){
        return getCanChangeNameSongIDs().contains(songId);
    }

    public static class ActiveBean implements ActionModel {
        public String img = "";
        public String jumpUrl = "";
    }

    public static class ActiveListResult implements ActionModel {
        public List<ActiveBean> activeConfig = Collections.emptyList();
    }

}
