/*
 * Describes a versioned list of emotion entries, each keyed by a type string and carrying a Name,
 * thumbnail and media URLs, timing, a scale factor and level requirements. find returns the entry
 * for a given type.
 */
package com.cybemex.lib_common.old.effect.emotion;

import android.text.TextUtils;

import java.util.List;

import app.callback2.ActionModel;

public class EmotionManiFest implements ActionModel {

    public static class Name implements ActionModel {
        public String f;
        public String j;
        /**
         * e defaults to an empty string, while f and j stay null unless set.
         */
        public String e = "";
    }

    public static class Emotion implements ActionModel {
        public String type;
        public Name mark;
        public String thumbnail;
        public String url;
        public long duration;
        public boolean url_action;
        public int delay;// APP端播放的底线单位
        public int count;
        public float scaleAndroid = 1.0f; // 表情放大系数
        public int vip_level = 0;
        public int room_level = 0;
        public int group;
        public String group_thumb;
        // 新游戏特性
        public boolean new_game;

        public Emotion() {}

        /**
         * Sets every field except duration, url_action and new_game, which keep their defaults;
         * the scale argument is stored in scaleAndroid.
         */
        public Emotion(String type,Name mark,String thumbnail,
                       String url,int delay,int count,float scale,int vip_level,int room_level,int group,String group_thumb) {
            this.type = type;
            this.mark = mark;
            this.thumbnail = thumbnail;
            this.url = url;
            this.delay = delay;
            this.count = count;
            this.scaleAndroid = scale;
            this.vip_level =  vip_level;
            this.room_level = room_level;
            this.group = group;
            this.group_thumb = group_thumb;
        }
    }
    public List<Emotion> data;

    public int version = 0;

    /**
     * Scans in list order and returns the first entry with an equal type, or null when data is
     * null or nothing matches. TextUtils.equals lets a null type match an entry whose type is also
     * null.
     */
    public Emotion find(String type) {
        if(data != null) {
            for(Emotion emotion:data) {
                if(TextUtils.equals(type,emotion.type)) {
                    return emotion;
                }
            }
        }
        return null;
    }
}
