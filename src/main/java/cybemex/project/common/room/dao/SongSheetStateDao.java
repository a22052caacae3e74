package cybemex.project.common.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import cybemex.project.common.room.entity.SongSheetStateEntity;

/** When each of the user's play lists was synced (t_song_sheet_state). */
@Dao
public interface SongSheetStateDao {

    @Query("SELECT * FROM t_song_sheet_state WHERE user_id = :userId AND plist_id = :plistId LIMIT 1")
    SongSheetStateEntity getSheet(String userId, int plistId);

    @Insert
    long insertSheet(SongSheetStateEntity sheet);

    @Query("DELETE FROM t_song_sheet_state WHERE user_id = :userId AND plist_id = :plistId")
    int deleteSheet(String userId, int plistId);
}
