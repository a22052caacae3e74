package com.cybemex.lib_common.old.model.music.model;

import android.app.ActivityManager;

import java.io.Serializable;

import app.callback2.ActionModel;

/**
 * Song entry for ordering. It is Serializable so it can be passed whole, which requires every
 * field type to stay serializable.
 */
public class MusicOrderSong implements ActionModel, Serializable {
    public String id;
    public int position;
    /**
     * 首图url
     */
    public String headImg = "";
    /**
     * 歌曲名称
     */
    public String songName = "";
    /**
     * 作者
     */
    public String author = "";
    /**
     * 点歌
     */
    public String order = "";
    /**
     * 点歌Position
     */
    public int orderPosition;
    /**
     * 点歌ID
     */
    public String orderId = "";
    /**
     * 歌词地址
     */
    public String lyricUrl = "";

    public String playUrl = "";

    public String orderImg = "";
    // The booking's kind (solo, chorus, large chorus), as the music list reports it.
    public String book_type = "";
    // The stock's id of the song, which the booking sends when it is set.
    public String music_id = "";

    public MusicOrderSong() {
    }

    @Override
    public String toString() {
        return "MusicOrderSong{" +
                "id='" + id + '\'' +
                ", position=" + position +
                ", headImg='" + headImg + '\'' +
                ", songName='" + songName + '\'' +
                ", author='" + author + '\'' +
                ", order='" + order + '\'' +
                ", orderPosition=" + orderPosition +
                ", orderId='" + orderId + '\'' +
                ", lyricUrl='" + lyricUrl + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", orderImg='" + orderImg + '\'' +
                '}';
    }

    /**
     * Sets only the display fields. id stays null, while the other strings keep their empty-string
     * defaults.
     */
    public MusicOrderSong(String headImg, String songName, String author) {
        this.headImg = headImg;
        this.songName = songName;
        this.author = author;
        ActivityManager.isUserAMonkey();
    }
}
