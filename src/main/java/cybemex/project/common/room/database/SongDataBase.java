package cybemex.project.common.room.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import cybemex.project.common.room.dao.SongDao;
import cybemex.project.common.room.dao.SongSheetStateDao;
import cybemex.project.common.room.entity.SongEntity;
import cybemex.project.common.room.entity.SongSheetStateEntity;

/**
 * The songs of the user's play lists as the phone keeps them (t_song) and when each list was
 * synced (t_song_sheet_state), schema version 2. Room's compiler writes SongDataBase_Impl.
 */
@Database(entities = {SongEntity.class, SongSheetStateEntity.class}, version = 2, exportSchema = false)
public abstract class SongDataBase extends RoomDatabase {

    private static volatile SongDataBase INSTANCE;

    public abstract SongDao getSongDao();

    public abstract SongSheetStateDao getSongSheetStateDao();

    /** The one database of the process, opened on first use; queries may run on the main thread. */
    public static SongDataBase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SongDataBase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), SongDataBase.class, "song_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    public static SongDataBase getDatabase(Context context) {
        return getInstance(context);
    }
}
