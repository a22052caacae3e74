package com.cybemex.lib_common.old.model.music.model;

import java.io.Serializable;
import java.util.List;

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

        // The booking's details that the room's karaoke (MusicCompanyDataSource) keeps.
        public String id;
        public String room_id;
        public long start_time;
        public String timelength;
        public String quality;
        public String book_type;
        public String lyrics_type;
        public List<PrepareSongUser> bookers;
        public String large_chorus_type;
        public List<String> large_chorus_allow_ids;
        public List<PrepareSongUser> large_chorus_users;

        public String getId() { return id; }
        public String getRoom_id() { return room_id; }
        public long getStart_time() { return start_time; }
        public String getTimelength() { return timelength; }
        public String getQuality() { return quality; }
        public String getBook_type() { return book_type; }
        public String getLyrics_type() { return lyrics_type; }
        public List<PrepareSongUser> getBookers() { return bookers; }
        public String getLarge_chorus_type() { return large_chorus_type; }
        public List<String> getLarge_chorus_allow_ids() { return large_chorus_allow_ids; }
        public List<PrepareSongUser> getLarge_chorus_users() { return large_chorus_users; }
    }

    /** A user on a song's list: its booker or one of a large chorus. */
    public static class PrepareSongUser implements ActionModel, Serializable {
        public String user_id;
        public String name;
        public String avatar;
    }
}
