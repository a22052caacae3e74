package com.cybemex.lib_common.old.model.music.model;

import java.io.Serializable;

import app.callback2.ActionModel;

/**
 * The song being prepared for singing in a room, as the server sends it.
 */
public class PrepareSingBean implements ActionModel, Serializable {

    public PrepareSong song;

    public PrepareSong getSong() {
        return song;
    }

    /**
     * One song of the room's list: what is sung and who ordered it.
     */
    public static class PrepareSong implements ActionModel, Serializable {
        public String music_id;
        public String song_name;
        public String author_name;
        public String img;
        public String lyric_url;
        public String play_url;
        public String booker;
        public String booker_name;
        public String booker_avatar;

        public String getMusic_id() {
            return music_id;
        }

        public String getSong_name() {
            return song_name;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getImg() {
            return img;
        }

        public String getLyric_url() {
            return lyric_url;
        }

        public String getPlay_url() {
            return play_url;
        }

        public String getBooker() {
            return booker;
        }

        public String getBooker_name() {
            return booker_name;
        }

        public String getBooker_avatar() {
            return booker_avatar;
        }
    }

    /** A user on a song's list: its booker or one of a large chorus. */
    public static class PrepareSongUser implements ActionModel, Serializable {
        public String user_id;
        public String name;
        public String avatar;
    }
}
