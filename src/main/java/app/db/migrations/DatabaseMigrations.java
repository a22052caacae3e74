/*
 * Defines the Room schema migrations from version 1 through 5. Each one is an anonymous Migration
 * that logs its step and runs raw SQL. A static block registers the migrations in order in one
 * shared list. findMigration looks up a single step by its exact version pair. getAllMigrations
 * copies the list into an array, the form Room's varargs addMigrations accepts.
 */
package app.db.migrations;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseMigrations {
    public static final String TAG = "Migrations";

    /**
     * Filled only by the static block below. Its insertion order is the order getAllMigrations
     * returns.
     */
    public static final List<Migration> MIGRATIONS = new ArrayList<>();

    /**
     * Creates the six tables of schema version 2. IF NOT EXISTS lets the step succeed when a table
     * is already present. Room checks the result against its expected schema, so names, types and
     * NOT NULL flags must match the entities exactly.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Log.d(TAG, "migrate from version 1 to version 2");
            database.execSQL("CREATE TABLE IF NOT EXISTS `MusicInfo` (`_mid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `author_name` TEXT, `song_name` TEXT, `timelength` INTEGER NOT NULL, `filesize` INTEGER NOT NULL, `id` TEXT, `img` TEXT, `play_url` TEXT, `lyric_url` TEXT, `bitrate` INTEGER NOT NULL, `music_type` TEXT, `lyrics` TEXT, `localPath` TEXT, `progress` INTEGER NOT NULL, `speed` TEXT, `state` INTEGER NOT NULL, `oId` TEXT, `create_time` INTEGER, `user_name` TEXT, `alias` TEXT, `status` INTEGER, `approve` INTEGER)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `EmojiBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rev` INTEGER NOT NULL, `vip_level` INTEGER NOT NULL, `type` TEXT, `user_id` TEXT, `name` TEXT, `remote_zip` TEXT, `thumbnail` TEXT, `thumbnail_name` TEXT, `itemsJson` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ownerId` TEXT, `sender` TEXT, `receiver` TEXT, `content` TEXT, `image` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgListBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uniqueId` TEXT, `roomId` TEXT, `self` TEXT, `other` TEXT, `otherIcon` TEXT, `otherName` TEXT, `sex` INTEGER NOT NULL, `unread` INTEGER NOT NULL)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgBlackBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomId` TEXT, `selfId` TEXT, `blockId` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgRecordBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomId` TEXT, `selfId` TEXT, `enterTime` INTEGER NOT NULL, `leaveTime` INTEGER NOT NULL)");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3){
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Log.d(TAG, "migrate from version 2 to version 3");
            // SQLite requires a default when adding a NOT NULL column to a table that may have
            // rows; existing messages get 0.
            database.execSQL("ALTER TABLE TempMsgBean add lobby INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE TempMsgBean add unread INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Adds the three game record tables of schema version 4.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Log.d(TAG, "migrate from version 2 to version 3");
            database.execSQL("CREATE TABLE IF NOT EXISTS `MiniGameAIRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT ,`user_id` TEXT, `user_token` TEXT, `game_type` TEXT, `ai_level` INTEGER NOT NULL, `winning_streak` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `MiniGameLaunchRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT ,`user_id` TEXT,`game_type` TEXT, `game_launch_json` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `MiniGameRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT ,`game_cost_time` INTEGER NOT NULL, `game_score_record_value` INTEGER NOT NULL, `user_id` TEXT, `user_token` TEXT, `game_record_id` TEXT, `game_type` TEXT,`extra_data1` TEXT, `extra_data2` TEXT)");
        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Log.d(TAG, "migrate from version 4 to version 5");
            // The column is nullable, so no default is needed and existing rows read NULL.
            database.execSQL("ALTER TABLE TempMsgBean add createdAt INTEGER");
        }
    };

    static {
        // Static initializers run in source order, so the Migration fields above are already set
        // here. Moving this block above them would add nulls.
        MIGRATIONS.add(MIGRATION_1_2);
        MIGRATIONS.add(MIGRATION_2_3);
        MIGRATIONS.add(MIGRATION_3_4);
        MIGRATIONS.add(MIGRATION_4_5);
    }

    /**
     * Returns only a migration whose start and end both match exactly and never chains steps, so
     * (1, 3) gives null. Equal versions pass the check but match nothing.
     */
    public static Migration findMigration(int startVersion, int endVersion) {
        if (startVersion > endVersion) {
            throw new IllegalArgumentException("endVersion can not less than startVersion");
        }
        for (Migration migration : MIGRATIONS) {
            if (migration.startVersion == startVersion && migration.endVersion == endVersion) {
                return migration;
            }
        }
        return null;
    }

    /**
     * Builds a new array on each call, so changing it leaves MIGRATIONS untouched.
     */
    public static Migration[] getAllMigrations() {
        Migration[] migrations = new Migration[MIGRATIONS.size()];
        for (int i = 0; i < MIGRATIONS.size(); i++) {
            migrations[i] = MIGRATIONS.get(i);
        }
        return migrations;
    }

}
