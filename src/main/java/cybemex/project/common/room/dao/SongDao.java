package cybemex.project.common.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import cybemex.project.common.room.entity.SongEntity;

/** The songs of the user's play lists on the phone (t_song). */
@Dao
public interface SongDao {

    /** Clears a play list's songs (before it is synced anew, or when it is deleted); the rows removed. */
    @Query("DELETE FROM t_song WHERE user_id = :userId AND plist_id = :plistId")
    int queryCount(String userId, int plistId);

    /** Takes one song out of a play list; the rows removed. */
    @Query("DELETE FROM t_song WHERE user_id = :userId AND plist_id = :plistId AND music_id = :musicId")
    int queryCountByMusic(String userId, int plistId, String musicId);

    @Insert
    long[] insertAll(List<SongEntity> songs);

    @Query("SELECT * FROM t_song WHERE user_id = :userId AND plist_id = :plistId ORDER BY info_id")
    List<SongEntity> querySongs(String userId, int plistId);

    @Query("SELECT * FROM t_song WHERE user_id = :userId AND plist_id = :plistId ORDER BY info_id")
    List<SongEntity> querySongsSync(String userId, int plistId);

    @Query("UPDATE t_song SET state = :state, progress = :progress WHERE user_id = :userId AND music_id = :musicId")
    int updateProgress(String userId, String musicId, int state, int progress);
}
