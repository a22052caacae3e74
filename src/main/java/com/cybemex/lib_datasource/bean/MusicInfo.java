package com.cybemex.lib_datasource.bean;

import android.net.Uri;
import android.text.TextUtils;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import app.toolkit.FileToolKit;

import app.lifecycle.AppEvent;

/**
 * Room table of music entries. Also Serializable, so the embedded Share is Serializable as well.
 */
@Entity
public class MusicInfo implements AppEvent, Serializable {


    /**
     * Primitive key: 0 means unsaved, and Room assigns an id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long _mid;

    public String author_name = "";
    public String song_name = "";
    public String id = "";
    public String img = "";
    public String play_url = "";
    public String lyric_url = "";
    public long filesize;
    public int timelength;
    public int bitrate = 128;
    public String music_type = "";
    public String lyrics = "";
    public String localPath = "";//播放的文件路径
    public int progress = 0;//进度
    public String speed = "";//播放速度
    public int state = 1048593;//当前的播放状态
    public String oId = "";// 文件唯一Id

    public Long create_time = 0L;//创建的时间

    /**
     * Boxes the primitive key. set_mid(null) throws NullPointerException on unboxing.
     */
    public Long get_mid() {
        return _mid;
    }

    public void set_mid(Long _mid) {
        this._mid = _mid;
    }

    /**
     * Share's status and approve become columns of this table. Initialised so refreshShareState
     * works without a prior setShare.
     */
    @Embedded
    public Share share = new Share();//分享对象

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Declared after its accessors but still a stored column.
     */
    public String user_name = "";//用户名称

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String alias = "";

    @Entity
    public static class Share implements AppEvent, Serializable {
        public boolean status = false;//是否分享
        public boolean approve = false;//分享是否收到大家认同
    }

    /**
     * Not stored by Room, so it is null after loading from the table.
     */
    @Ignore
    public Uri uri;//文件Uri

    public MusicInfo() {

    }

    /**
     * 获取文件唯一id
     */
    public String obtainOId() {
        // Derived lazily from play_url and then kept. A later change to play_url does not refresh
        // oId unless oId is cleared first.
        if (TextUtils.isEmpty(getOId())) {
            setOId(FileToolKit.hashName(play_url));
        }
        return getOId();
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public String getOId() {
        return oId;
    }

    public void setOId(String only_id) {
        this.oId = only_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSpeed() {
        return speed;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getLyric_url() {
        return lyric_url;
    }

    public void setLyric_url(String lyric_url) {
        this.lyric_url = lyric_url;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getTimelength() {
        return timelength;
    }

    public String getFormatTime() {
        return FileToolKit.formatDuration(timelength);
    }

    public String getSizeDes() {
        return FileToolKit.formatFileSize(filesize);
    }

    public void setTimelength(int timelength) {
        this.timelength = timelength;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getMusic_type() {
        return music_type;
    }

    public void setMusic_type(String music_type) {
        this.music_type = music_type;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }


    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Copies only state, progress and song_name from info. All other fields, including ids, keep
     * their values. A null info throws.
     */
    public void refreshState(MusicInfo info) {
        this.state = info.state;
        this.progress = info.progress;
        this.song_name = info.song_name;
    }

    /**
     * 刷新分享状态
     */
    public void refreshShareState(boolean status) {
        // Does nothing after setShare(null).
        if (this.share != null) {
            this.share.status = status;
        }
    }
}
