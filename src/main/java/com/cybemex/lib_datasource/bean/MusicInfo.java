/*
 * Describes one song as a Room row, covering catalogue data, local playback state and an embedded
 * pair of share flags, and also serves as a Serializable object. A second group of @Ignore fields,
 * set through the full constructor and their accessors, is kept out of the Room table. Two lazily
 * derived ids come from play_url: oId, stored by Room and built by obtainOId, and uniqueId, not
 * stored by Room and built by getUniqueId. ShareConverter turns the share into JSON text and back
 * for storage outside Room.
 */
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

@Entity
public class MusicInfo implements AppEvent, Serializable {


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
    /**
     * A new object starts in this play state until setState or refreshState replaces it.
     */
    public int state = 1048593;//当前的播放状态
    public String oId = "";// 文件唯一Id

    /**
     * Boxed, so setCreate_time(null) or the full constructor can leave it null despite the 0L
     * default.
     */
    public Long create_time = 0L;//创建的时间

    public Long get_mid() {
        return _mid;
    }

    public void set_mid(Long _mid) {
        this._mid = _mid;
    }

    /**
     * Embedded without a prefix, so Share's status and approve fields become columns of this
     * table; it is non-null by default but the full constructor or setShare may set null.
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

    public String user_name = "";//用户名称

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String alias = "";

    /**
     * Serializable so that a serialized MusicInfo can carry its share.
     */
    @Entity
    public static class Share implements AppEvent, Serializable {
        public boolean status = false;//是否分享
        public boolean approve = false;//分享是否收到大家认同
    }

    /**
     * Transient and ignored, so the Uri is kept neither by Room nor by Java serialization and is
     * null after either round trip.
     */
    @Ignore
    public transient Uri uri;//文件Uri

    public MusicInfo() {

    }

    /**
     * 获取文件唯一id
     */
    public String obtainOId() {
        // Computed from play_url only when oId is empty and then cached, so changing play_url
        // later leaves the old oId in place until it is cleared.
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
     * Copies only play state, progress and song name from another copy of the same song, leaving
     * ids, URLs and share untouched; info must not be null.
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
        // The guard covers a share set to null through the full constructor or setShare; without a
        // share the call does nothing.
        if (this.share != null) {
            this.share.status = status;
        }
    }

    // The music library's fields, kept in the greenDAO music table (MusicInfoDao) and not in
    // Room's: the server's ids, the local id with its extra fields, the stored and checked flags,
    // the song type and the unique id derived from play_url.
    @Ignore
    public String t_id = "";
    @Ignore
    public String local_id = "";
    @Ignore
    public String extraData1 = "";
    @Ignore
    public String extraData2 = "";
    @Ignore
    public Boolean is_storage;
    @Ignore
    private Boolean isChecked = false;
    @Ignore
    public Integer song_type = -1;
    @Ignore
    public String hash = "";
    @Ignore
    public String song_id = "";
    @Ignore
    public String uniqueId = "";
    @Ignore
    public String music_id = "";
    @Ignore
    public String lyrics_type = "";

    @Ignore
    public MusicInfo(Long _mid, String t_id, String author_name, String song_name, int timelength, long filesize,
                     String id, String img, String play_url, String lyric_url, int bitrate, String music_type,
                     String lyrics, String localPath, int progress, String speed, int state, String local_id,
                     String extraData1, String extraData2, Long create_time, Share share, String user_name,
                     Boolean is_storage, Boolean isChecked, Integer song_type, String hash, String song_id,
                     String uniqueId, String music_id, String lyrics_type) {
        set_mid(_mid == null ? 0L : _mid);
        this.t_id = t_id;
        this.author_name = author_name;
        this.song_name = song_name;
        this.timelength = timelength;
        this.filesize = filesize;
        this.id = id;
        this.img = img;
        this.play_url = play_url;
        this.lyric_url = lyric_url;
        this.bitrate = bitrate;
        this.music_type = music_type;
        this.lyrics = lyrics;
        this.localPath = localPath;
        this.progress = progress;
        this.speed = speed;
        this.state = state;
        this.local_id = local_id;
        this.extraData1 = extraData1;
        this.extraData2 = extraData2;
        this.create_time = create_time;
        this.share = share;
        this.user_name = user_name;
        this.is_storage = is_storage;
        this.isChecked = isChecked;
        this.song_type = song_type;
        this.hash = hash;
        this.song_id = song_id;
        this.uniqueId = uniqueId;
        this.music_id = music_id;
        this.lyrics_type = lyrics_type;
    }

    /** The unique id of the music library: derived from play_url once and then kept. */
    public String obtainOnlyId() {
        return getUniqueId();
    }

    public String getUniqueId() {
        // Same lazy rule as obtainOId but with a separate field and FileUtils2.toUniqueId, so oId
        // and uniqueId can differ for one play_url.
        if (TextUtils.isEmpty(uniqueId)) {
            setUniqueId(com.garteria.FileUtils2.toUniqueId(play_url));
        }
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getT_id() { return t_id; }
    public void setT_id(String t_id) { this.t_id = t_id; }
    public String getLocal_id() { return local_id; }
    public void setLocal_id(String local_id) { this.local_id = local_id; }
    public String getExtraData1() { return extraData1; }
    public void setExtraData1(String extraData1) { this.extraData1 = extraData1; }
    public String getExtraData2() { return extraData2; }
    public void setExtraData2(String extraData2) { this.extraData2 = extraData2; }
    public Boolean getIs_storage() { return is_storage; }
    public void setIs_storage(Boolean is_storage) { this.is_storage = is_storage; }
    /**
     * getIsChecked/setIsChecked and getChecked/setChecked both read and write the same private
     * isChecked field.
     */
    public Boolean getIsChecked() { return isChecked; }
    public void setIsChecked(Boolean isChecked) { this.isChecked = isChecked; }
    public Boolean getChecked() { return isChecked; }
    public void setChecked(Boolean checked) { isChecked = checked; }
    public Integer getSong_type() { return song_type; }
    public void setSong_type(Integer song_type) { this.song_type = song_type; }
    public String getHash() { return hash; }
    public void setHash(String hash) { this.hash = hash; }
    /**
     * Falls back to id when song_id is null or empty, so a song without its own song_id reports
     * its catalogue id.
     */
    public String getSong_id() { return TextUtils.isEmpty(song_id) ? getId() : song_id; }
    public void setSong_id(String song_id) { this.song_id = song_id; }
    public String getMusic_id() { return music_id; }
    public void setMusic_id(String music_id) { this.music_id = music_id; }
    public String getLyrics_type() { return lyrics_type; }
    public void setLyrics_type(String lyrics_type) { this.lyrics_type = lyrics_type; }

    /** The share as the greenDAO music table stores it: JSON text, null for no share. */
    public static class ShareConverter {
        /**
         * Null or empty text gives a null Share rather than an object with default flags.
         */
        public Share toShare(String databaseValue) {
            return TextUtils.isEmpty(databaseValue) ? null : new com.google.gson.Gson().fromJson(databaseValue, Share.class);
        }

        /**
         * A null share is stored as null, so toShare(fromShare(null)) gives null again; each call
         * builds a new Gson.
         */
        public String fromShare(Share share) {
            return share == null ? null : new com.google.gson.Gson().toJson(share);
        }
    }
}
