package cybemex.project.common.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A song of one of the user's play lists, kept on the phone (table t_song of SongDataBase, the
 * columns its generated schema names).
 */
@Entity(tableName = "t_song")
public class SongEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "info_id")
    public Long infoId;
    @NonNull
    @ColumnInfo(name = "user_id")
    public String userId = "";
    @ColumnInfo(name = "plist_id")
    public int listId;
    @NonNull
    @ColumnInfo(name = "t_id")
    public String tId = "";
    @NonNull
    @ColumnInfo(name = "author_name")
    public String authorName = "";
    @NonNull
    @ColumnInfo(name = "song_name")
    public String songName = "";
    public int timelength;
    public long filesize;
    @NonNull
    public String img = "";
    @NonNull
    @ColumnInfo(name = "play_url")
    public String playUrl = "";
    @NonNull
    @ColumnInfo(name = "lyric_url")
    public String lyricUrl = "";
    public int progress;
    public int state;
    @ColumnInfo(name = "song_type")
    public int songType;
    @ColumnInfo(name = "hash")
    public String md5;
    @NonNull
    @ColumnInfo(name = "song_id")
    public String songId = "";
    @NonNull
    @ColumnInfo(name = "music_id")
    public String music_id = "";
    @NonNull
    @ColumnInfo(name = "lyrics_type")
    public String lyricsType = "";
}
