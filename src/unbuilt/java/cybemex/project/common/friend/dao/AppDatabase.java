/*
 * Keeps one process-wide Room database over the Friend and SingleChat tables and exposes their
 * DAOs. getInstance returns null until init has run, and each init builds a new instance that
 * replaces the stored one.
 */
package cybemex.project.common.friend.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import cybemex.project.common.friend.Friend;

@Database(entities = {Friend.class, SingleChat.class}, version = 4, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;
    public static String databaseName = "";

    public abstract ChatDao getChatDao();

    public abstract FriendDao getFriendDao();

    public static AppDatabase getInstance() {
        return instance;
    }

    public static void init(Context context) {
        createDatabase(context);
    }

    private static void createDatabase(Context context) {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                AppDatabase.class, "werewolf_en_database");
        // Permits queries on the main thread, so DAO calls may block the UI.
        builder.allowMainThreadQueries();
        builder.addMigrations(Migrations.getMigrations());
        instance = builder.build();
    }
}
