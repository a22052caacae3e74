package cybemex.project.common.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * When one of the user's play lists was last changed on the server, as its songs on the phone
 * were synced (table t_song_sheet_state of SongDataBase).
 */
@Entity(tableName = "t_song_sheet_state")
public class SongSheetStateEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public Long id;
    @NonNull
    @ColumnInfo(name = "user_id")
    public String userId = "";
    @ColumnInfo(name = "plist_id")
    public int listId;
    @NonNull
    @ColumnInfo(name = "update_time")
    public String updateTime = "";

    public SongSheetStateEntity() {
    }

    @Ignore
    public SongSheetStateEntity(@NonNull String userId, int listId, String updateTime) {
        this.userId = userId;
        this.listId = listId;
        this.updateTime = updateTime == null ? "" : updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
