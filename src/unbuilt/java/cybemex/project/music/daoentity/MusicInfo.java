/*
 * MusicInfo holds one song's metadata, server ids, download progress, share flags and storage
 * flags, and can be serialized. Two songs count as the same when their unique ids match. That id
 * is built from play_url the first time it is asked for and then kept, so play_url must be set
 * before anything compares or reads the id. The refresh methods copy download state over from
 * another instance. ShareConverter turns the nested Share into a JSON string and back. Several
 * getters turn null wrapper fields into plain defaults so callers never unbox null.
 */
package cybemex.project.music.daoentity;

import android.net.Uri;
import android.text.TextUtils;

import com.garteria.FileUtils2;

import java.io.Serializable;

import bean.BaseBean2;

import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.tool.JsonUtils;
import cybemex.project.music.musiccompany.concrete.DownloadStates;

public class MusicInfo implements BaseBean2, Serializable {
    /**
     * Fixed value; changing it makes instances serialized under the old value fail to deserialize.
     */
    public static final long serialVersionUID = 741741741741741740L;

    /**
     * Not set by either constructor and not printed by toString, so it keeps whatever callers
     * assign directly.
     */
    public transient Uri uri;

    public Long _mid;//本地musicinfo表的主键

    public String t_id = "";//服务器_id
    public String author_name;//作者
    public String song_name;//歌名
    public int timelength;//时长(秒)
    public long filesize;//文件大小(字节数)

    public String id = "";
    public String img = "";//图片地址
    public String play_url = "";//播放网址
    public String lyric_url = "";
    public int bitrate = 128;//比特率
    public String music_type = "";
    public String lyrics = "";//歌词

    public String localPath = "";//本地文件地址
    public int progress = 0;//下载进度
    public String speed = "";//下载速率
    /**
     * Starts at the DownloadStates default; only the no-arg constructor keeps it, since both
     * field-list constructors overwrite it.
     */
    public int state = DownloadStates.StateValues.defaultValue();//下载状态


    public String local_id = "";// 本地id
    public String extraData1 = "";/** 额外的关联字段1,*/
    public String extraData2 = "";/** 额外的关联字段2,*/

    public Long create_time = 0L;
    public Share share;
    public String user_name;
    public Boolean is_storage;
    /**
     * Private, unlike the other fields, and read through both getIsChecked and getChecked; it can
     * become null through the setters or constructors.
     */
    private Boolean isChecked = false;
    /**
     * -1 marks an unset type; getSong_type also maps null to -1.
     */
    public Integer song_type = -1;
    public String hash = "";
    public String song_id = "";
    /**
     * An empty value means not yet computed; getUniqueId fills it in from play_url.
     */
    public String uniqueId = "";//用于唯一识别标识
    public String music_id = "";
    public String lyrics_type = "";

    /**
     * Not taken by any constructor and not printed by toString, so it stays false unless assigned
     * directly.
     */
    public boolean isNoMp3 = false;

    //得到唯一id
    public String obtainOnlyId() {
        // Delegates to getUniqueId, so calling it may store a newly computed uniqueId as a side
        // effect.
        return getUniqueId();
    }

    /**
     * 按唯一id与服务器音乐比对
     */
    public boolean fuckServerSame(MusicInfo info) {
        // Same result as fuckSame; no separate server-side rule is applied.
        return fuckSame(info);
    }

    /**
     * 按唯一id比对两首音乐
     */
    public boolean fuckSame(MusicInfo info) {
        // Both ids go through obtainOnlyId, so either object may cache an id built from its
        // play_url. info must be non-null. TextUtils.equals also returns true when both ids are
        // null.
        String myId = obtainOnlyId();
        String otherUid = info.obtainOnlyId();
        return TextUtils.equals(myId, otherUid);
    }

    public void refreshState(MusicInfo dbMusicInfo) {
        // Copies only state, progress, song_name and song_type; speed, localPath and the ids keep
        // this object's values.
        this.state = dbMusicInfo.state;
        this.progress = dbMusicInfo.progress;
        this.song_name = dbMusicInfo.song_name;
        this.song_type = dbMusicInfo.song_type;
    }

    public void refreshStateNoType(MusicInfo dbMusicInfo) {
        // Same as refreshState but keeps this object's own song_type.
        this.state = dbMusicInfo.state;
        this.progress = dbMusicInfo.progress;
        this.song_name = dbMusicInfo.song_name;
    }

    //更新分享状态
    public void refreshShareState(boolean isShare) {
        // With no Share attached, nothing is recorded; no Share is created on demand.
        if (share != null) {
            this.share.status = isShare;
        }
    }

    /**
     * Two flags; status is the one that refreshShareState updates.
     */
    public static class Share implements Serializable, BaseBean2 {
        public boolean approve;
        public boolean status;
        public static final long serialVersionUID = 740740740740740740L;
    }


    // 分享信息与数据库字符串（JSON）之间的转换
    public static class ShareConverter implements cd.a_2<Share, String> {

        @Override
        public Share a(String databaseValue) {
            // A null or empty string gives null rather than an empty Share, so a null Share
            // survives a round trip through b and back.
            if (!TextUtils.isEmpty(databaseValue)) {
                return JsonUtils.fromJson(databaseValue, Share.class);
            }
            return null;
        }

        @Override
        public String b(Share entityProperty) {
            // Mirrors a: a null Share is stored as null, not as a JSON string.
            if (entityProperty != null) {
                return GsonUtils.toJson(entityProperty);
            }
            return null;
        }
    }

    public String getFormatTime() {
        // timelength is in seconds, as the field comment says.
        return FileUtils2.formatDuration(timelength);
    }


    public String getSizeDes() {
        return FileUtils2.formatSize(filesize);
    }

    public String getUser_name() {
        return user_name;
    }

    public String getT_id() {
        return this.t_id;
    }

    public boolean getIsStorage() {
        // A null Boolean counts as false; storage() returns the same result.
        return is_storage != null && is_storage;
    }

    public boolean storage() {
        return is_storage != null && is_storage;
    }

    public int getSong_type() {
        // Returns -1 instead of throwing when song_type is null.
        return song_type == null ? -1 : song_type;
    }

    public String getHash() {
        return hash;
    }

    /**
     * A null or empty song_id falls back to id; for example song_id "" and id "abc" returns "abc".
     */
    public String getSong_id() {
        //如果song_id为空，则直接取当前音乐id
        if (!TextUtils.isEmpty(song_id)) {
            return song_id;
        } else {
            return getId();
        }
    }

    public String getUniqueId() {
        //为空时由播放地址生成
        if (TextUtils.isEmpty(uniqueId)) {
            String url = play_url;
            // This local variable hides the field; the return below reads the field that
            // setUniqueId has just written.
            String uniqueId = FileUtils2.toUniqueId(url);
            setUniqueId(uniqueId);
        }
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    /**
     * Same value as getIsChecked, and it may be null.
     */
    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    ////////////////////////getter--start/////////////////////////////////

    public Long get_mid() {
        return _mid;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getLyric_url() {
        return lyric_url;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocal_id() {
        return local_id;
    }

    public String getExtraData1() {
        return extraData1;
    }

    public String getExtraData2() {
        return extraData2;
    }

    public String getSong_name() {
        return song_name;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public Share getShare() {
        return share;
    }

    public String getMusic_type() {
        return music_type;
    }

    public String getLyrics() {
        return lyrics;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getTimelength() {
        return timelength;
    }

    public String getMusic_id() {
        return music_id;
    }

    public String getLyrics_type() {
        return lyrics_type;
    }

    public Boolean getIs_storage() {
        return is_storage;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public String getSpeed() {
        return speed;
    }
    ////////////////////////getter--end/////////////////////////////////


    ////////////////////////setter--start/////////////////////////////////

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }
    public void set_mid(Long _mid) {
        this._mid = _mid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * The boolean overload autoboxes; the Boolean overloads can store null, which getIsStorage and
     * storage() then read as false.
     */
    public void setIsStorage(boolean is_storage) {
        this.is_storage = is_storage;
    }

    public void setIsStorage(Boolean is_storage) {
        this.is_storage = is_storage;
    }

    public void setIs_storage(Boolean is_storage) {
        this.is_storage = is_storage;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setLyric_url(String lyric_url) {
        this.lyric_url = lyric_url;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public void setExtraData1(String extraData1) {
        this.extraData1 = extraData1;
    }

    public void setExtraData2(String extraData2) {
        this.extraData2 = extraData2;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void setMusic_type(String music_type) {
        this.music_type = music_type;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setTimelength(int timelength) {
        this.timelength = timelength;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public void setLyrics_type(String lyrics_type) {
        this.lyrics_type = lyrics_type;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setSong_id(String song_id) {
        this.song_id = song_id;
    }

    /**
     * setSongType and the Integer overload accept null, which getSong_type later reports as -1.
     */
    public void setSongType(Integer songType) {
        this.song_type = songType;
    }

    public void setSong_type(int song_type) {
        this.song_type = song_type;
    }

    public void setSong_type(Integer song_type) {
        this.song_type = song_type;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
    ////////////////////////setter--end/////////////////////////////////


    public MusicInfo(Long _mid, String t_id, String author_name, String song_name, int timelength, long filesize, String id, String img, String play_url, String lyric_url, int bitrate, String music_type, String lyrics, String localPath, int progress, String speed, int state, String local_id, String extraData1, String extraData2, Long create_time, Share share, String user_name, Boolean is_storage, Boolean isChecked, Integer song_type, String hash, String song_id, String uniqueId, String music_id, String lyrics_type) {
        // Assigns every stored field, including the _mid key. Null arguments replace the ""
        // defaults, so the string getters can then return null.
        this._mid = _mid;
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


    //排除掉主键的
    public MusicInfo(String t_id, String author_name, String song_name, int timelength, long filesize, String id, String img, String play_url, String lyric_url, int bitrate, String music_type, String lyrics, String localPath, int progress, String speed, int state, String local_id, String extraData1, String extraData2, Long create_time, Share share, String user_name, Boolean is_storage, Boolean isChecked, Integer song_type, String hash, String song_id, String uniqueId, String music_id, String lyrics_type) {
        // Same as the full constructor except _mid, which stays null.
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

    /**
     * Keeps the field defaults: empty strings, bitrate 128, song_type -1, create_time 0, isChecked
     * false.
     */
    public MusicInfo() {
    }

    @Override
    public String toString() {
        // Labels t_id as "_id" and reads the uniqueId field directly, so printing never triggers
        // the lazy id computation. uri and isNoMp3 are left out, and the full lyrics text is
        // included.
        return "MusicInfo{" +
                "_mid=" + _mid +
                ", _id='" + t_id + '\'' +
                ", author_name='" + author_name + '\'' +
                ", song_name='" + song_name + '\'' +
                ", timelength=" + timelength +
                ", filesize=" + filesize +
                ", id='" + id + '\'' +
                ", img='" + img + '\'' +
                ", play_url='" + play_url + '\'' +
                ", lyric_url='" + lyric_url + '\'' +
                ", bitrate=" + bitrate +
                ", music_type='" + music_type + '\'' +
                ", lyrics='" + lyrics + '\'' +
                ", localPath='" + localPath + '\'' +
                ", progress=" + progress +
                ", speed='" + speed + '\'' +
                ", state=" + state +
                ", local_id='" + local_id + '\'' +
                ", extraData1='" + extraData1 + '\'' +
                ", extraData2='" + extraData2 + '\'' +
                ", create_time=" + create_time +
                ", share=" + share +
                ", user_name='" + user_name + '\'' +
                ", is_storage=" + is_storage +
                ", isChecked=" + isChecked +
                ", song_type=" + song_type +
                ", hash='" + hash + '\'' +
                ", song_id='" + song_id + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", music_id='" + music_id + '\'' +
                ", lyrics_type='" + lyrics_type + '\'' +
                '}';
    }
}
