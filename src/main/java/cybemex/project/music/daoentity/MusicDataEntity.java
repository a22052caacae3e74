/*
 * Holds one song's metadata together with its local download progress and recording details,
 * exposed through getters and setters, a Parcelable round trip and a few derived values. The
 * download fields state, progress, speed and localPath move as a group, and refresh copies them
 * from another instance. Fields held as Boolean or Long can be null, so their getters substitute
 * false or 0L. writeToParcel and the Parcel constructor must list fields in the same order and
 * with the same encodings, and only a subset of fields travels through a Parcel. getOnlyId derives
 * an id from play_url the first time it is needed and caches it.
 */
package cybemex.project.music.daoentity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garteria.FileUtils2;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.music.musiccompany.concrete.DownloadStates;
import com.cybemex.lib_common.old.model.music.model.PrepareSingBean;

/**
 * 音乐列表数据
 */

public class MusicDataEntity implements BaseBean2, Parcelable {

    /**
     * Nullable key with no default; it is not written to the Parcel, so an unparceled copy always
     * has it null.
     */
    private Long _mid;

    private String id = "";
    private long filesize;//大小
    private String img = "";
    private String play_url = "";
    private String lyric_url = "";
    private String song_name = "";//歌曲名
    private String timelength = "";//时长
    private String author_name = "";//作者姓名
    private int bitrate = 128;
    private String music_type = "";
    private String lyrics = "";

    //是否使用了云音乐
    private Boolean isCloudRecord = false;

    private String localPath = "";//下载到本地的路径
    private int progress = 0;//下载进度
    private String speed = "";//下载速度
    /**
     * Starts at whatever DownloadStates.StateValues.getDefault() returns and is later overwritten
     * by setState or refresh.
     */
    private int state = DownloadStates.StateValues.getDefault();//下载状态

    private String music_id = "";

    private String lyrics_type = "";
    private String book_type = "";

    private String bookMessage = "";

    /**
     * Travels alongside the books list but is stored separately as a string; nothing in this class
     * converts between the two.
     */
    private String booksJson = "";

    private String aitFriend = "";
    private String topics = "";
    private String sing_id = "";

    /**
     * Public and null by default; the long constructor and the Parcel path never fill it, so
     * callers must check for null.
     */
    public List<PrepareSingBean.PrepareSongUser> books = null;

    /**
     * Empty means not yet computed; getOnlyId fills it from play_url on first read.
     */
    public String onlyId = "";
    /**
     * Boxed, so it can hold null through setIsRecord(Boolean) or the long constructor; getIsRecord
     * maps null to false.
     */
    public Boolean isRecord = false;
    public String roomId = "";
    public long time;//录制时时间
    public String extraData = "";
    public String topicID = "";

    /**
     * A null here would make getRecordStartTime, and so getAllEndTime, treat it as 0.
     */
    public Long recordStartTime = 0L;
    /**
     * When null, getEndTime falls back to getAllEndTime instead of returning 0.
     */
    public Long endTime = 0L;

    public Boolean is_storage = false;

    public Long create_time = 0L;


    /**
     * Appends to a comma-separated list: with topicID "a", adding "b" gives "a,b". When the
     * current list is empty, the argument replaces it as is, even if empty or null. An empty
     * argument leaves a non-empty list unchanged, and duplicates are appended again.
     */
    public String addTopicID(String topicID) {
        if (TextUtils.isEmpty(this.topicID)) {
            setTopicID(topicID);
        } else {
            if (!TextUtils.isEmpty(topicID)) {
                this.topicID += ",";
                this.topicID += topicID;
            }
        }

        return getTopicID();
    }


    public void setIsRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    /**
     * Maps a null stored value to false so callers always get a primitive.
     */
    public boolean getIsRecord() {
        if (isRecord != null) {
            return isRecord;
        }
        return false;
    }

    public String getBooksJson() {
        return booksJson;
    }

    public void setBooksJson(String booksJson) {
        this.booksJson = booksJson;
    }

    public String getBook_type() {
        return book_type;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public String getLyrics_type() {
        return lyrics_type;
    }

    public void setLyrics_type(String lyrics_type) {
        this.lyrics_type = lyrics_type;
    }

    public List<PrepareSingBean.PrepareSongUser> getBooks() {
        return books;
    }

    public void setBooks(List<PrepareSingBean.PrepareSongUser> books) {
        this.books = books;
    }

    public String getSing_id() {
        return sing_id;
    }

    public void setSing_id(String sing_id) {
        this.sing_id = sing_id;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public MusicDataEntity() {
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getLyric_url() {
        return lyric_url;
    }

    public void setLyric_url(String lyric_url) {
        this.lyric_url = lyric_url;
    }

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public String getMusic_type() {
        return music_type;
    }

    public void setMusic_type(String music_type) {
        this.music_type = music_type;
    }

    /**
     * Copies every argument directly, nulls included, which is why several getters guard against
     * null. It leaves books null.
     */
    public MusicDataEntity(Long _mid,
                           String id,
                           long filesize,
                           String img,
                           String play_url,
                           String lyricUrl,
                           String song_name,
                           String timelength,
                           String author_name,
                           int bitrate,
                           String musicType,
                           String lyrics,
                           Boolean isCloudRecord,
                           String localPath,
                           int progress,
                           String speed,
                           int state,
                           String music_id,
                           String lyrics_type,
                           String book_type,
                           String bookMessage,
                           String booksJson,
                           String aitFriend,
                           String topics,
                           String sing_id,
                           Boolean isRecord,
                           String roomId,
                           long time,
                           String extraData,
                           String topicID,
                           Long recordStartTime,
                           Long endTime,
                           Boolean is_storage,
                           String onlyId,
                           Long create_time
    ) {
        this._mid = _mid;
        this.id = id;
        this.filesize = filesize;
        this.img = img;
        this.play_url = play_url;
        this.lyric_url = lyricUrl;
        this.song_name = song_name;
        this.timelength = timelength;
        this.author_name = author_name;
        this.bitrate = bitrate;
        this.music_type = musicType;
        this.lyrics = lyrics;
        this.isCloudRecord = isCloudRecord;
        this.localPath = localPath;
        this.progress = progress;
        this.speed = speed;
        this.state = state;
        this.music_id = music_id;
        this.lyrics_type = lyrics_type;
        this.book_type = book_type;
        this.bookMessage = bookMessage;
        this.booksJson = booksJson;
        this.aitFriend = aitFriend;
        this.topics = topics;
        this.sing_id = sing_id;
        this.isRecord = isRecord;
        this.roomId = roomId;
        this.time = time;
        this.extraData = extraData;
        this.topicID = topicID;

        this.recordStartTime = recordStartTime;
        this.endTime = endTime;
        this.is_storage = is_storage;
        this.onlyId = onlyId;

        this.create_time = create_time;
    }

    /**
     * Same behaviour as getIsCloudRecord: a null field reads as false.
     */
    public Boolean getCloudRecord() {
        if (isCloudRecord != null) {
            return isCloudRecord;
        }
        return false;
    }

    public void setCloudRecord(Boolean cloudRecord) {
        isCloudRecord = cloudRecord;
    }

    public void setIs_storage(Boolean is_storage) {
        this.is_storage = is_storage;
    }

    /**
     * A null stored value reads as false.
     */
    public Boolean getIs_storage() {
        if (is_storage != null) {
            return is_storage;
        }
        return false;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getTimelength() {
        return timelength;
    }

    public void setTimelength(String timelength) {
        this.timelength = timelength;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public Boolean getIsCloudRecord() {
        if (isCloudRecord != null) {
            return isCloudRecord;
        }
        return false;
    }

    public void setIsCloudRecord(Boolean isCloudRecord) {
        this.isCloudRecord = isCloudRecord;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Formats the raw byte count with FileUtils2.formatSize for display; filesize itself is
     * unchanged.
     */
    public String sizeDes() {
        return FileUtils2.formatSize(filesize);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Lazily derives the id from play_url with FileUtils2.toUniqueId and stores it through
     * setOnlyId. Later changes to play_url do not change a cached id; only setting onlyId back to
     * empty forces it to be derived again.
     */
    public String getOnlyId() {
        if (!TextUtils.isEmpty(onlyId)) {
            return onlyId;
        }
        setOnlyId(FileUtils2.toUniqueId(this.play_url));
        return this.onlyId;
    }

    public void setOnlyId(String onlyId) {
        this.onlyId = onlyId;
    }


    /**
     * 刷新状态
     */
    public MusicDataEntity refresh(MusicDataEntity dataEntity) {
        this.state = dataEntity.state;
        this.progress = dataEntity.progress;
        this.speed = dataEntity.speed;
        this.localPath = dataEntity.localPath;
        return this;
    }


    public Long get_mid() {
        return _mid;
    }

    /**
     * A null field reads as 0, so callers can compare it without unboxing checks.
     */
    public Long getRecordStartTime() {
        if (recordStartTime != null) {
            return recordStartTime;
        }
        return 0L;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRecordStartTime(Long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    /**
     * Unlike the primitive overload above, this one can store null, which getIsRecord later reads
     * as false.
     */
    public void setIsRecord(Boolean isRecord) {
        this.isRecord = isRecord;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getBookMessage() {
        return bookMessage;
    }

    public void setBookMessage(String bookMessage) {
        this.bookMessage = bookMessage;
    }


    /**
     * Prefers the stored endTime and computes a value only when it is null.
     */
    public Long getEndTime() {
        if (endTime != null) {
            return endTime;
        }
        return getAllEndTime();
    }

    //开始时间加上时长
    public long getAllEndTime() {
        return getRecordStartTime() + Long.parseLong(timelength);
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getTopicID() {
        return topicID;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public void set_mid(Long _mid) {
        this._mid = _mid;
    }

    /**
     * A null field reads as 0.
     */
    public Long getCreate_time() {
        if (create_time == null) {
            return 0L;
        }
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    @Override
    public String toString() {
        // Lists only part of the fields; topic, booking, cloud, storage and timing fields beyond
        // time are not included.
        return "MusicDataEntity{" +
                "_mid=" + _mid +
                ", id='" + id + '\'' +
                ", filesize=" + filesize +
                ", img='" + img + '\'' +
                ", play_url='" + play_url + '\'' +
                ", lyric_url='" + lyric_url + '\'' +
                ", song_name='" + song_name + '\'' +
                ", timelength='" + timelength + '\'' +
                ", author_name='" + author_name + '\'' +
                ", bitrate=" + bitrate +
                ", music_type='" + music_type + '\'' +
                ", lyrics='" + lyrics + '\'' +
                ", localPath='" + localPath + '\'' +
                ", progress=" + progress +
                ", speed='" + speed + '\'' +
                ", state=" + state +
                ", isRecord=" + isRecord +
                ", roomId='" + roomId + '\'' +
                ", time=" + time +
                ", extraData='" + extraData + '\'' +
                '}';
    }


    public String getAitFriend() {
        return aitFriend;
    }

    public void setAitFriend(String aitFriend) {
        this.aitFriend = aitFriend;
    }

    /**
     * Checks play_url, not localPath, and returns true only when FileUtils2.readBytes gives a
     * non-null, non-empty array for that path.
     */
    public boolean existLocal() {
        byte[] bs = FileUtils2.readBytes(this.play_url);
        if (bs != null && bs.length > 0) {
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.filesize);
        dest.writeString(this.img);
        dest.writeString(this.play_url);
        dest.writeString(this.lyric_url);
        dest.writeString(this.song_name);
        dest.writeString(this.timelength);
        dest.writeString(this.author_name);
        dest.writeInt(this.bitrate);
        dest.writeString(this.music_type);
        dest.writeString(this.lyrics);
        dest.writeString(this.localPath);
        dest.writeInt(this.progress);
        dest.writeString(this.speed);
        dest.writeInt(this.state);
        // Encoded as a single byte; the reader uses readByte, so the two sides must keep the same
        // width.
        dest.writeByte(getIsRecord() ? (byte) 1 : (byte) 0);
        dest.writeString(this.roomId);
        dest.writeLong(this.time);
        dest.writeString(this.extraData);
        dest.writeString(this.topicID);
        dest.writeLong(getRecordStartTime());
        dest.writeLong(this.endTime != null ? this.endTime : 0L);
        // Encoded as an int, unlike isRecord, and read back with readInt.
        dest.writeInt(getIs_storage() ? 1 : 0);
        dest.writeString(this.onlyId);
        dest.writeLong(getCreate_time());
        dest.writeString(this.lyrics_type);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Fields that are not parceled, such as _mid,
     * books, isCloudRecord, music_id, booksJson, bookMessage, topics, sing_id, aitFriend and
     * book_type, keep their field initializers: empty strings, false or null.
     */
    protected MusicDataEntity(Parcel in) {
        this.id = in.readString();
        this.filesize = in.readLong();
        this.img = in.readString();
        this.play_url = in.readString();
        this.lyric_url = in.readString();
        this.song_name = in.readString();
        this.timelength = in.readString();
        this.author_name = in.readString();
        this.bitrate = in.readInt();
        this.music_type = in.readString();
        this.lyrics = in.readString();
        this.localPath = in.readString();
        this.progress = in.readInt();
        this.speed = in.readString();
        this.state = in.readInt();
        this.isRecord = in.readByte() != 0;
        this.roomId = in.readString();
        this.time = in.readLong();
        this.extraData = in.readString();
        this.topicID = in.readString();
        this.recordStartTime = in.readLong();
        this.endTime = in.readLong();
        this.is_storage = in.readInt() != 0;
        this.onlyId = in.readString();
        this.create_time = in.readLong();
        this.lyrics_type = in.readString();
    }

    /**
     * Android's Parcelable mechanism uses this static field to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<MusicDataEntity> CREATOR = new Creator<MusicDataEntity>() {
        @Override
        public MusicDataEntity createFromParcel(Parcel source) {
            return new MusicDataEntity(source);
        }

        @Override
        public MusicDataEntity[] newArray(int size) {
            // Returns an array of nulls sized for the framework to fill.
            return new MusicDataEntity[size];
        }
    };
}
