/*
 * Models a paged list of music topics: skip, limit and total describe the page, and datas holds
 * the MusicTopic entries. Each topic carries a nested Post with a count. Each toString prints its
 * own fields, so printing a MusicTopicBean prints every topic and its Post in turn.
 */
package com.cybemex.lib_common.old.model.music.model;

import java.util.List;

import app.callback2.ActionModel;

public class MusicTopicBean implements ActionModel {

    /**
     * These paging values are stored as received, and no code in this class reads them.
     */
    public int skip;
    public int limit;
    public int total;
    public List<MusicTopic> datas;

    @Override
    public String toString() {
        return "MusicTopicBean{" +
                "skip=" + skip +
                ", limit=" + limit +
                ", total=" + total +
                ", datas=" + datas +
                '}';
    }

    public static class MusicTopic implements ActionModel {

        /**
         * The string fields start as empty strings, so a new topic prints and reads them without
         * null. posts starts as null, and the numbers start at zero.
         */
        public String _id = "";
        public String name = "";
        public String updated_at = "";

        public String created_at = "";
        public int status;
        public int recommend;

        public long sort;
        public int __v;
        public String img1_url = "";
        public String img2_url = "";
        public String desc_short = "";

        /**
         * A single Post object, not a list; its toString is used when the topic prints.
         */
        public Post posts;

        @Override
        public String toString() {
            return "MusicTopic{" +
                    "_id='" + _id + '\'' +
                    ", name='" + name + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", status=" + status +
                    ", recommend=" + recommend +
                    ", sort=" + sort +
                    ", __v=" + __v +
                    ", img1_url='" + img1_url + '\'' +
                    ", img2_url='" + img2_url + '\'' +
                    ", desc_short='" + desc_short + '\'' +
                    ", posts=" + posts +
                    '}';
        }
    }


    public static class Post implements ActionModel {
        public int count;

        @Override
        public String toString() {
            return "Post{" +
                    "count=" + count +
                    '}';
        }
    }


}
