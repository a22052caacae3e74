/*
 * Holds one fan rank entry: a user id, like, time and score values, and an Info with name and
 * image. ui starts as a new Info, so toString can read ui.name on a new instance. score is not
 * printed.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;

import app.callback2.ActionModel;

public class VoiceFansRankBean implements Serializable, ActionModel {
    public static class Info implements Serializable, ActionModel {
        public String name;
        public String image;
    }

    public String user_id;
    public Info ui = new Info();
    public int like;
    public int time;
    public int score;

    @Override
    public String toString() {
        return "VoicePopularBean{" +
                "user_id='" + user_id + '\'' +
                ", name='" + ui.name + '\'' +
                ", image='" + ui.image + '\'' +
                ", like='" + like + '\'' +
                ", time=" + time +
                '}';
    }
}
