/*
 * Versioned list of emotion entries with a lookup by type. Each Emotion carries display data
 * (mark, thumbnail, url, group thumbnail), timing (delay, duration), a count, VIP and room level
 * values, several flags and an Android scale factor.
 */
package cybemex.project.common.effect.emotion;

import android.text.TextUtils;

import java.util.List;

import bean.BaseBean2;

public class EmotionManiFest implements BaseBean2 {
    public int version = 0;
    public List<Emotion> data;

    /**
     * Linear search in which the first match wins and a null type matches an entry with a null
     * type; returns null when data is null or no entry matches.
     */
    public Emotion find(String type) {
        if (data != null) {
            for (Emotion emotion : data) {
                if (TextUtils.equals(type, emotion.type)) {
                    return emotion;
                }
            }
        }
        return null;
    }

    public static class Emotion implements BaseBean2 {
        public int group;
        public String type;
        public Name mark;
        public String thumbnail;
        public String url;
        public int delay;
        public String group_thumb;
        public boolean newType;
        public int count;
        public boolean new_game;
        public boolean special;
        public boolean url_action;
        public long duration;
        public int vip_level;
        public int room_level;
        public float scaleAndroid;

        /**
         * Sets scaleAndroid to 1.0 because an unassigned float would be 0; the level and group
         * fields get 0, the same value the int default already gives.
         */
        public Emotion() {
            this.scaleAndroid = 1.0f;
            this.vip_level = 0;
            this.room_level = 0;
            this.group = 0;
        }

        /**
         * Assigns eleven fields; duration, newType, new_game, special and url_action keep their
         * defaults. Scale is stored exactly as passed, so a 0 here stays 0 instead of becoming
         * 1.0.
         */
        public Emotion(String type, Name mark, String thumbnail, String url, int delay, int count, float scale, int vip_level, int room_level, int group, String group_thumb) {
            this.type = type;
            this.mark = mark;
            this.thumbnail = thumbnail;
            this.url = url;
            this.delay = delay;
            this.count = count;
            this.scaleAndroid = scale;
            this.vip_level = vip_level;
            this.room_level = room_level;
            this.group = group;
            this.group_thumb = group_thumb;
        }
    }


    public static class Name implements BaseBean2 {
        public String f;
        public String j;
    }
}
