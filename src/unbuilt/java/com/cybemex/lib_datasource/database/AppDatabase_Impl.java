/*
 * Defines the SQLite schema behind AppDatabase through Room: fourteen entity tables plus the
 * room_master_table row that stores the schema identity hash, and fourteen lazily built DAOs. Room
 * calls createOpenHelper and createInvalidationTracker while it sets the database up. The helper's
 * delegate then creates the tables in a new file, drops and rebuilds them on a destructive
 * migration, and checks every table against the expected shape before the file is used. The table
 * names appear in five places that must agree: createAllTables, dropAllTables, onValidateSchema,
 * the invalidation tracker list and clearAllTables. clearAllTables empties every table in one
 * transaction, then checkpoints the write-ahead log and vacuums the file, while the DAO getters
 * share this object's monitor and each hands out one instance for the life of the database.
 */
package com.cybemex.lib_datasource.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.dao.ConversationMsgDao;
import app.dao.ConversationMsgDaoImpl;
import app.dao.EmojiDao;
import app.dao.EmojiDaoImpl;
import app.dao.FriendDao;
import app.dao.FriendDaoImpl;
import app.dao.MiniGameAIRecordDao;
import app.dao.MiniGameAIRecordDaoImpl;
import app.dao.MiniGameLaunchRecordDao;
import app.dao.MiniGameLaunchRecordDaoImpl;
import app.dao.MiniGameRecordDao;
import app.dao.MiniGameRecordDaoImpl;
import app.dao.MusicInfoDao;
import app.dao.MusicInfoRoomDao;
import app.dao.PayAssitDao;
import app.dao.PayAssitDaoImpl;
import app.dao.PayOrderDao;
import app.dao.PayOrderDaoImpl;
import app.dao.SingleChatDao;
import app.dao.SingleChatDaoImpl;
import app.dao.TempMsgBlackDao;
import app.dao.TempMsgBlackDaoImpl;
import app.dao.TempMsgDao;
import app.dao.TempMsgDaoImpl;
import app.dao.TempMsgListDao;
import app.dao.TempMsgListDaoImpl;
import app.dao.TempMsgRecordDao;
import app.dao.TempMsgRecordDaoImpl;

/**
 * A concrete AppDatabase whose whole schema is spelled out twice, in the SQL strings and in the
 * TableInfo maps below. A schema change therefore has to touch both in step, along with the
 * version and the identity hashes in createOpenHelper. The unchecked-warning suppression applies
 * to the entire class.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Each DAO field is volatile so the unsynchronized null check in its getter never sees a
     * half-built instance created on another thread. A field stays null until its getter is first
     * called.
     */
    public volatile FriendDao friendDao;

    /**
     * Like every DAO field here it is public, so other code can read it directly. It will see null
     * until getPayOrderDao has run once or something else has assigned it.
     */
    public volatile PayOrderDao payOrderDao;

    public volatile PayAssitDao payAssitDao;

    public volatile ConversationMsgDao conversationMsgDao;

    public volatile SingleChatDao singleChatDao;

    /**
     * Once getMusicInfoDao has run this holds a MusicInfoRoomDao, while each of the other fields
     * is filled from a class named with the Impl suffix.
     */
    public volatile MusicInfoDao musicInfoDao;

    public volatile EmojiDao emojiDao;

    public volatile TempMsgDao tempMsgDao;

    public volatile TempMsgListDao tempMsgListDao;

    public volatile TempMsgBlackDao tempMsgBlackDao;

    public volatile TempMsgRecordDao tempMsgRecordDao;

    public volatile MiniGameAIRecordDao miniGameAIRecordDao;

    public volatile MiniGameLaunchRecordDao miniGameLaunchRecordDao;

    public volatile MiniGameRecordDao miniGameRecordDao;

    /**
     * Room calls this once while setting the database up and keeps the returned helper, which
     * getOpenHelper later hands to clearAllTables. Building the helper does not open the file. The
     * first readable or writable database request opens it, and only then do the delegate
     * callbacks below run: create or migrate first, then the identity check, then onOpen.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 4 is the schema version. Opening a file stored at a lower version makes
        // RoomOpenHelper look for migrations, or fall back to dropAllTables plus createAllTables
        // when destructive fallback is enabled. The first of the two strings after the delegate
        // must match the hash written into room_master_table. The second is an alternate hash that
        // is also accepted when the stored one is compared.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            // RoomOpenHelper runs this for a file with no schema yet, and again right after
            // dropAllTables on the destructive path. Every statement uses IF NOT EXISTS, so a
            // same-named table already in the file keeps its old columns. The mismatch then shows
            // up in onValidateSchema, which RoomOpenHelper runs when the file was not empty,
            // rather than as a failed CREATE here.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The text `_id` is the primary key. NOT NULL matters because SQLite accepts NULL
                // in a non-INTEGER primary key otherwise. Validation below expects notNull true
                // for `_id`, so dropping NOT NULL here would break the open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Friend` (`_id` TEXT NOT NULL, `sex` INTEGER NOT NULL, `name` TEXT, `image` TEXT, `signature` TEXT, `status` TEXT, `uid` INTEGER NOT NULL, `id` TEXT, `remark` TEXT, `in_top` INTEGER NOT NULL, `online` INTEGER NOT NULL, `in_room` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `experience` INTEGER, `win` INTEGER, `lose` INTEGER, `escape` INTEGER, `level` INTEGER, PRIMARY KEY(`_id`))");
                // `id INTEGER` as the primary key without AUTOINCREMENT aliases the rowid, and it
                // is nullable. An insert with a null id gets the current largest id plus one. Ids
                // of deleted rows can therefore come back: after clearAllTables the next PayOrder
                // or PayAssit row gets 1 again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PayOrder` (`id` INTEGER, `userId` TEXT, `orderId` TEXT, `packageName` TEXT, `productId` TEXT, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT, `purchaseData` TEXT, `signature` TEXT, `otherData1` TEXT, `otherData2` TEXT, `orderState` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Same nullable rowid-alias key as PayOrder. No link to PayOrder is declared:
                // `orderId` is a plain nullable TEXT column, so the schema accepts a PayAssit row
                // whose orderId matches no PayOrder row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PayAssit` (`id` INTEGER, `orderId` TEXT, `extra1` TEXT, `extra2` TEXT, PRIMARY KEY(`id`))");
                // AUTOINCREMENT keeps ids from ever being reused, tracking the highest one in
                // sqlite_sequence. clearAllTables does not reset that counter. If the highest id
                // ever issued was 57, the first row inserted after clearing gets 58, not 1. The
                // same holds for every table declared with AUTOINCREMENT below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ConversationMsgDBEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversationId` TEXT, `content` TEXT, `msgId` TEXT, `msgTime` INTEGER NOT NULL, `success` INTEGER NOT NULL, `msgState` INTEGER NOT NULL, `localFilePath` TEXT, `reserved1` TEXT, `reserved2` TEXT, `msgFromId` TEXT, `msgToId` TEXT)");
                // No column besides `primary_key` carries a UNIQUE constraint, so two rows with
                // the same `_id` or `id` text can coexist. Nothing in this schema keeps one row
                // per `_id` value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SingleChat` (`primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT, `last_read_at` TEXT, `last_msg_at` TEXT, `unread_count` INTEGER NOT NULL, `last_msg_text` TEXT, `msg_time` INTEGER NOT NULL, `id` TEXT, `sex` INTEGER, `name` TEXT, `image` TEXT)");
                // Six columns here are NOT NULL: `_mid`, `timelength`, `filesize`, `bitrate`,
                // `progress` and `state`. The other integers, `create_time`, `status` and
                // `approve`, accept NULL. An insert that binds NULL to any of the six fails with a
                // constraint error.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MusicInfo` (`_mid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `author_name` TEXT, `song_name` TEXT, `timelength` INTEGER NOT NULL, `filesize` INTEGER NOT NULL, `id` TEXT, `img` TEXT, `play_url` TEXT, `lyric_url` TEXT, `bitrate` INTEGER NOT NULL, `music_type` TEXT, `lyrics` TEXT, `localPath` TEXT, `progress` INTEGER NOT NULL, `speed` TEXT, `state` INTEGER NOT NULL, `oId` TEXT, `create_time` INTEGER, `user_name` TEXT, `alias` TEXT, `status` INTEGER, `approve` INTEGER)");
                // Only `rev` and `vip_level` are NOT NULL besides the key. `itemsJson` is one TEXT
                // column, so whatever is stored there is kept as a single string that SQL cannot
                // reach into column by column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EmojiBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rev` INTEGER NOT NULL, `vip_level` INTEGER NOT NULL, `type` TEXT, `user_id` TEXT, `name` TEXT, `remote_zip` TEXT, `thumbnail` TEXT, `thumbnail_name` TEXT, `itemsJson` TEXT)");
                // Besides the key, only `lobby` and `unread` are NOT NULL. `ownerId`, `sender`,
                // `receiver`, `content` and `image` all accept NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ownerId` TEXT, `sender` TEXT, `receiver` TEXT, `content` TEXT, `image` TEXT, `lobby` INTEGER NOT NULL, `unread` INTEGER NOT NULL)");
                // `uniqueId` carries no UNIQUE constraint despite its name, so repeated values are
                // accepted. `sex` and `unread` are the NOT NULL columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgListBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uniqueId` TEXT, `roomId` TEXT, `self` TEXT, `other` TEXT, `otherIcon` TEXT, `otherName` TEXT, `sex` INTEGER NOT NULL, `unread` INTEGER NOT NULL)");
                // No constraint ties `roomId`, `selfId` and `blockId` together, so the same
                // combination can be stored more than once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgBlackBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomId` TEXT, `selfId` TEXT, `blockId` TEXT)");
                // Both time columns are NOT NULL, so every insert must bind a `leaveTime` as well
                // as an `enterTime`. The schema sets no order between the two values.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgRecordBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomId` TEXT, `selfId` TEXT, `enterTime` INTEGER NOT NULL, `leaveTime` INTEGER NOT NULL)");
                // These three tables declare `id` without NOT NULL, matching notNull false in
                // their validation entries. Changing one side without the other makes every open
                // fail.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MiniGameAIRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `user_token` TEXT, `game_type` TEXT, `ai_level` INTEGER NOT NULL, `winning_streak` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT)");
                // The whole payload sits in the single TEXT column `game_launch_json`, and the
                // schema does not check what it contains.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MiniGameLaunchRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `game_type` TEXT, `game_launch_json` TEXT)");
                // `game_cost_time` and `game_score_record_value` are the only NOT NULL columns.
                // `game_record_id` has no UNIQUE constraint, so one record id can appear in
                // several rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MiniGameRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `user_token` TEXT, `game_record_id` TEXT, `game_type` TEXT, `game_cost_time` INTEGER NOT NULL, `game_score_record_value` INTEGER NOT NULL, `extra_data1` TEXT, `extra_data2` TEXT)");
                // Room's own bookkeeping table, read on every open to compare the stored hash. It
                // is named neither in the invalidation tracker list nor in clearAllTables, so
                // clearing the data never erases the stored identity.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row key combined with INSERT OR REPLACE keeps exactly one row in this
                // table. That row is rewritten every time createAllTables runs. The hash literal
                // must equal the first hash string passed to RoomOpenHelper below, or opening the
                // database fails the identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3fbbffa120966680755dc02cdd2f71e0')");
            }

            // Runs on the destructive path, where RoomOpenHelper follows it with createAllTables.
            // IF EXISTS lets it run on a file that lacks some of the tables. room_master_table is
            // left in place, and createAllTables then overwrites its row with the current hash. No
            // foreign keys are declared, so the drop order carries no meaning.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Friend`");
                _db.execSQL("DROP TABLE IF EXISTS `PayOrder`");
                _db.execSQL("DROP TABLE IF EXISTS `PayAssit`");
                _db.execSQL("DROP TABLE IF EXISTS `ConversationMsgDBEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `SingleChat`");
                _db.execSQL("DROP TABLE IF EXISTS `MusicInfo`");
                _db.execSQL("DROP TABLE IF EXISTS `EmojiBean`");
                _db.execSQL("DROP TABLE IF EXISTS `TempMsgBean`");
                _db.execSQL("DROP TABLE IF EXISTS `TempMsgListBean`");
                _db.execSQL("DROP TABLE IF EXISTS `TempMsgBlackBean`");
                _db.execSQL("DROP TABLE IF EXISTS `TempMsgRecordBean`");
                _db.execSQL("DROP TABLE IF EXISTS `MiniGameAIRecordEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `MiniGameLaunchRecordEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `MiniGameRecordEntity`");
                // Callbacks hear about the destructive migration only after every table is gone.
                // mCallbacks is null when none were registered, and the size is read once before
                // the loop.
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        // Each callback gets the same handle, after all fourteen tables are gone
                        // and before createAllTables rebuilds them.
                        mCallbacks.get(i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs only for a newly created schema, after createAllTables and after the identity
            // hash is stored, so builder callbacks see the finished tables. Opening an existing
            // file never reaches this method.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        // Callbacks run in list order, each with the same database handle.
                        mCallbacks.get(i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, new or existing file, once the create or migrate step and the
            // identity check have passed.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the invalidation tracker is set up on this
                // connection. User callbacks run last, so anything they write already happens
                // against a fully initialised database object and tracker.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        // Same list order as the other hooks, and reached only after the tracker
                        // is initialised on this connection.
                        mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            // RoomOpenHelper calls this just before it applies the migrations. Room's FTS
            // content-sync triggers are dropped so the migrations work on plain tables. This
            // schema declares no FTS table, and onPostMigrate below puts no triggers back.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Runs after the migrations have been applied and the schema check has passed, before
            // the new identity is written. There is nothing to do here.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares each of the fourteen tables with what TableInfo.read finds in the file, in
            // the same order as createAllTables. It returns at the first mismatch, so one failed
            // open reports only one bad table. RoomOpenHelper calls it after migrations and after
            // createAllTables ran on a non-empty file. An invalid result makes RoomOpenHelper
            // throw with the message built here.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // This map must mirror the Friend CREATE TABLE exactly: same 18 column names, same
                // types, and notNull true precisely where NOT NULL is written. The map's initial
                // capacity equals the column count.
                final HashMap<String, TableInfo.Column> _columnsFriend = new HashMap<String, TableInfo.Column>(18);
                // The Column arguments are name, type, notNull and primary key position, then a
                // default value and its origin. Position 1 marks the first and only key column,
                // and 0 means the column is outside the key. Traced for Friend: `_id` is TEXT,
                // notNull, position 1, while `sex` is notNull at position 0. CREATED_FROM_ENTITY
                // marks this side as the expected shape, and TableInfo.read builds the other side
                // from the file.
                _columnsFriend.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // `uid` is an INTEGER NOT NULL column separate from the TEXT key `_id` and from
                // the nullable TEXT `id` below.
                _columnsFriend.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("in_top", new TableInfo.Column("in_top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("in_room", new TableInfo.Column("in_room", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("experience", new TableInfo.Column("experience", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("win", new TableInfo.Column("win", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("lose", new TableInfo.Column("lose", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("escape", new TableInfo.Column("escape", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFriend.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Both sets are empty, so the Friend table is expected to have no foreign keys and
                // no indices. A migration that adds either without listing it here would fail this
                // comparison.
                final HashSet<TableInfo.ForeignKey> _foreignKeysFriend = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFriend = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFriend = new TableInfo("Friend", _columnsFriend, _foreignKeysFriend, _indicesFriend);
                final TableInfo _existingFriend = TableInfo.read(_db, "Friend");
                // Equality covers the table name, every column, the foreign keys and the indices.
                // One differing column is enough to stop here, for example `uid` found as TEXT, or
                // `sex` found without NOT NULL.
                if (!_infoFriend.equals(_existingFriend)) {
                    // The message puts the expected and found descriptions side by side.
                    // RoomOpenHelper wraps it in the exception thrown from the open.
                    return new RoomOpenHelper.ValidationResult(false, "Friend(com.cybemex.lib_datasource.bean.Friend).\n"
                            + " Expected:\n" + _infoFriend + "\n"
                            + " Found:\n" + _existingFriend);
                }
                // Twelve entries for the twelve PayOrder columns. Only `purchaseTime` and
                // `orderState` are notNull true.
                final HashMap<String, TableInfo.Column> _columnsPayOrder = new HashMap<String, TableInfo.Column>(12);
                // Key position 1 with notNull false matches the nullable INTEGER key in
                // createAllTables. SQLite reports such a key as nullable because NOT NULL was
                // never written.
                _columnsPayOrder.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayOrder.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayOrder.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayOrder.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayOrder.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayOrder.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayOrder.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayOrder.put("purchaseData", new TableInfo.Column("purchaseData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayOrder.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayOrder.put("otherData1", new TableInfo.Column("otherData1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayOrder.put("otherData2", new TableInfo.Column("otherData2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayOrder.put("orderState", new TableInfo.Column("orderState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPayOrder = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPayOrder = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPayOrder = new TableInfo("PayOrder", _columnsPayOrder, _foreignKeysPayOrder, _indicesPayOrder);
                final TableInfo _existingPayOrder = TableInfo.read(_db, "PayOrder");
                if (!_infoPayOrder.equals(_existingPayOrder)) {
                    return new RoomOpenHelper.ValidationResult(false, "PayOrder(com.cybemex.lib_datasource.bean.PayOrder).\n"
                            + " Expected:\n" + _infoPayOrder + "\n"
                            + " Found:\n" + _existingPayOrder);
                }
                // Four entries. Every PayAssit column is nullable, the key included.
                final HashMap<String, TableInfo.Column> _columnsPayAssit = new HashMap<String, TableInfo.Column>(4);
                _columnsPayAssit.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayAssit.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayAssit.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPayAssit.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPayAssit = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPayAssit = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPayAssit = new TableInfo("PayAssit", _columnsPayAssit, _foreignKeysPayAssit, _indicesPayAssit);
                final TableInfo _existingPayAssit = TableInfo.read(_db, "PayAssit");
                // A PayAssit mismatch ends the check here, and the tables after it are not
                // examined during this open.
                if (!_infoPayAssit.equals(_existingPayAssit)) {
                    return new RoomOpenHelper.ValidationResult(false, "PayAssit(com.cybemex.lib_datasource.bean.PayAssit).\n"
                            + " Expected:\n" + _infoPayAssit + "\n"
                            + " Found:\n" + _existingPayAssit);
                }
                // Twelve entries. Besides the key, `msgTime`, `success` and `msgState` are the
                // notNull columns.
                final HashMap<String, TableInfo.Column> _columnsConversationMsgDBEntity = new HashMap<String, TableInfo.Column>(12);
                // Here `id` is notNull true because the table declares it NOT NULL alongside
                // AUTOINCREMENT. PayOrder, PayAssit and the MiniGame tables expect a nullable id
                // instead.
                _columnsConversationMsgDBEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationMsgDBEntity.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationMsgDBEntity.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationMsgDBEntity.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationMsgDBEntity.put("msgTime", new TableInfo.Column("msgTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationMsgDBEntity.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationMsgDBEntity.put("msgState", new TableInfo.Column("msgState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationMsgDBEntity.put("localFilePath", new TableInfo.Column("localFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationMsgDBEntity.put("reserved1", new TableInfo.Column("reserved1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationMsgDBEntity.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationMsgDBEntity.put("msgFromId", new TableInfo.Column("msgFromId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationMsgDBEntity.put("msgToId", new TableInfo.Column("msgToId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversationMsgDBEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConversationMsgDBEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConversationMsgDBEntity = new TableInfo("ConversationMsgDBEntity", _columnsConversationMsgDBEntity, _foreignKeysConversationMsgDBEntity, _indicesConversationMsgDBEntity);
                final TableInfo _existingConversationMsgDBEntity = TableInfo.read(_db, "ConversationMsgDBEntity");
                if (!_infoConversationMsgDBEntity.equals(_existingConversationMsgDBEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ConversationMsgDBEntity(com.cybemex.lib_datasource.bean.ConversationMsgDBEntity).\n"
                            + " Expected:\n" + _infoConversationMsgDBEntity + "\n"
                            + " Found:\n" + _existingConversationMsgDBEntity);
                }
                // Eleven entries. `unread_count` and `msg_time` are the only non-key columns
                // expected NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsSingleChat = new HashMap<String, TableInfo.Column>(11);
                // The key column is `primary_key`. `_id` and `id` are separate nullable TEXT
                // columns, not part of the key.
                _columnsSingleChat.put("primary_key", new TableInfo.Column("primary_key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSingleChat.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSingleChat.put("last_read_at", new TableInfo.Column("last_read_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSingleChat.put("last_msg_at", new TableInfo.Column("last_msg_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSingleChat.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSingleChat.put("last_msg_text", new TableInfo.Column("last_msg_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSingleChat.put("msg_time", new TableInfo.Column("msg_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSingleChat.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSingleChat.put("sex", new TableInfo.Column("sex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSingleChat.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSingleChat.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSingleChat = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSingleChat = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSingleChat = new TableInfo("SingleChat", _columnsSingleChat, _foreignKeysSingleChat, _indicesSingleChat);
                final TableInfo _existingSingleChat = TableInfo.read(_db, "SingleChat");
                if (!_infoSingleChat.equals(_existingSingleChat)) {
                    return new RoomOpenHelper.ValidationResult(false, "SingleChat(com.cybemex.lib_datasource.bean.SingleChat).\n"
                            + " Expected:\n" + _infoSingleChat + "\n"
                            + " Found:\n" + _existingSingleChat);
                }
                // Twenty-two entries, the largest map here. Its six notNull flags must line up
                // with the six NOT NULL columns in the MusicInfo CREATE TABLE.
                final HashMap<String, TableInfo.Column> _columnsMusicInfo = new HashMap<String, TableInfo.Column>(22);
                // The key column is `_mid`. `id` here is an ordinary nullable TEXT column.
                _columnsMusicInfo.put("_mid", new TableInfo.Column("_mid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("author_name", new TableInfo.Column("author_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("song_name", new TableInfo.Column("song_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("timelength", new TableInfo.Column("timelength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("filesize", new TableInfo.Column("filesize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("play_url", new TableInfo.Column("play_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("lyric_url", new TableInfo.Column("lyric_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("music_type", new TableInfo.Column("music_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("lyrics", new TableInfo.Column("lyrics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("speed", new TableInfo.Column("speed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("oId", new TableInfo.Column("oId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMusicInfo.put("approve", new TableInfo.Column("approve", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMusicInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMusicInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMusicInfo = new TableInfo("MusicInfo", _columnsMusicInfo, _foreignKeysMusicInfo, _indicesMusicInfo);
                final TableInfo _existingMusicInfo = TableInfo.read(_db, "MusicInfo");
                if (!_infoMusicInfo.equals(_existingMusicInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "MusicInfo(com.cybemex.lib_datasource.bean.MusicInfo).\n"
                            + " Expected:\n" + _infoMusicInfo + "\n"
                            + " Found:\n" + _existingMusicInfo);
                }
                // Ten entries. `id`, `rev` and `vip_level` are the notNull columns.
                final HashMap<String, TableInfo.Column> _columnsEmojiBean = new HashMap<String, TableInfo.Column>(10);
                _columnsEmojiBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEmojiBean.put("rev", new TableInfo.Column("rev", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEmojiBean.put("vip_level", new TableInfo.Column("vip_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEmojiBean.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEmojiBean.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEmojiBean.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEmojiBean.put("remote_zip", new TableInfo.Column("remote_zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEmojiBean.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEmojiBean.put("thumbnail_name", new TableInfo.Column("thumbnail_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEmojiBean.put("itemsJson", new TableInfo.Column("itemsJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEmojiBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEmojiBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEmojiBean = new TableInfo("EmojiBean", _columnsEmojiBean, _foreignKeysEmojiBean, _indicesEmojiBean);
                final TableInfo _existingEmojiBean = TableInfo.read(_db, "EmojiBean");
                if (!_infoEmojiBean.equals(_existingEmojiBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "EmojiBean(com.cybemex.lib_datasource.bean.EmojiBean).\n"
                            + " Expected:\n" + _infoEmojiBean + "\n"
                            + " Found:\n" + _existingEmojiBean);
                }
                // Eight entries. From here through TempMsgRecordBean the AUTOINCREMENT NOT NULL
                // key appears as notNull true at position 1.
                final HashMap<String, TableInfo.Column> _columnsTempMsgBean = new HashMap<String, TableInfo.Column>(8);
                _columnsTempMsgBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgBean.put("ownerId", new TableInfo.Column("ownerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgBean.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgBean.put("receiver", new TableInfo.Column("receiver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgBean.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgBean.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgBean.put("lobby", new TableInfo.Column("lobby", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgBean.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTempMsgBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTempMsgBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTempMsgBean = new TableInfo("TempMsgBean", _columnsTempMsgBean, _foreignKeysTempMsgBean, _indicesTempMsgBean);
                final TableInfo _existingTempMsgBean = TableInfo.read(_db, "TempMsgBean");
                if (!_infoTempMsgBean.equals(_existingTempMsgBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "TempMsgBean(com.cybemex.lib_datasource.bean.TempMsgBean).\n"
                            + " Expected:\n" + _infoTempMsgBean + "\n"
                            + " Found:\n" + _existingTempMsgBean);
                }
                // Nine entries. `sex` and `unread` are notNull alongside the key.
                final HashMap<String, TableInfo.Column> _columnsTempMsgListBean = new HashMap<String, TableInfo.Column>(9);
                _columnsTempMsgListBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgListBean.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgListBean.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgListBean.put("self", new TableInfo.Column("self", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgListBean.put("other", new TableInfo.Column("other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgListBean.put("otherIcon", new TableInfo.Column("otherIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgListBean.put("otherName", new TableInfo.Column("otherName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgListBean.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgListBean.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTempMsgListBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTempMsgListBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTempMsgListBean = new TableInfo("TempMsgListBean", _columnsTempMsgListBean, _foreignKeysTempMsgListBean, _indicesTempMsgListBean);
                final TableInfo _existingTempMsgListBean = TableInfo.read(_db, "TempMsgListBean");
                if (!_infoTempMsgListBean.equals(_existingTempMsgListBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "TempMsgListBean(com.cybemex.lib_datasource.bean.TempMsgListBean).\n"
                            + " Expected:\n" + _infoTempMsgListBean + "\n"
                            + " Found:\n" + _existingTempMsgListBean);
                }
                // Four entries. Apart from the key, every column is nullable TEXT.
                final HashMap<String, TableInfo.Column> _columnsTempMsgBlackBean = new HashMap<String, TableInfo.Column>(4);
                _columnsTempMsgBlackBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgBlackBean.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgBlackBean.put("selfId", new TableInfo.Column("selfId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgBlackBean.put("blockId", new TableInfo.Column("blockId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTempMsgBlackBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTempMsgBlackBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTempMsgBlackBean = new TableInfo("TempMsgBlackBean", _columnsTempMsgBlackBean, _foreignKeysTempMsgBlackBean, _indicesTempMsgBlackBean);
                final TableInfo _existingTempMsgBlackBean = TableInfo.read(_db, "TempMsgBlackBean");
                if (!_infoTempMsgBlackBean.equals(_existingTempMsgBlackBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "TempMsgBlackBean(com.cybemex.lib_datasource.bean.TempMsgBlackBean).\n"
                            + " Expected:\n" + _infoTempMsgBlackBean + "\n"
                            + " Found:\n" + _existingTempMsgBlackBean);
                }
                // Five entries. Both time columns are expected NOT NULL, matching the table.
                final HashMap<String, TableInfo.Column> _columnsTempMsgRecordBean = new HashMap<String, TableInfo.Column>(5);
                _columnsTempMsgRecordBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgRecordBean.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgRecordBean.put("selfId", new TableInfo.Column("selfId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgRecordBean.put("enterTime", new TableInfo.Column("enterTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTempMsgRecordBean.put("leaveTime", new TableInfo.Column("leaveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTempMsgRecordBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTempMsgRecordBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTempMsgRecordBean = new TableInfo("TempMsgRecordBean", _columnsTempMsgRecordBean, _foreignKeysTempMsgRecordBean, _indicesTempMsgRecordBean);
                final TableInfo _existingTempMsgRecordBean = TableInfo.read(_db, "TempMsgRecordBean");
                if (!_infoTempMsgRecordBean.equals(_existingTempMsgRecordBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "TempMsgRecordBean(com.cybemex.lib_datasource.bean.TempMsgRecordBean).\n"
                            + " Expected:\n" + _infoTempMsgRecordBean + "\n"
                            + " Found:\n" + _existingTempMsgRecordBean);
                }
                // Eight entries. `ai_level` and `winning_streak` are the notNull columns.
                final HashMap<String, TableInfo.Column> _columnsMiniGameAIRecordEntity = new HashMap<String, TableInfo.Column>(8);
                // notNull false matches the MiniGame CREATE TABLE statements, which omit NOT NULL
                // on `id`.
                _columnsMiniGameAIRecordEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameAIRecordEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameAIRecordEntity.put("user_token", new TableInfo.Column("user_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameAIRecordEntity.put("game_type", new TableInfo.Column("game_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameAIRecordEntity.put("ai_level", new TableInfo.Column("ai_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameAIRecordEntity.put("winning_streak", new TableInfo.Column("winning_streak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameAIRecordEntity.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameAIRecordEntity.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMiniGameAIRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMiniGameAIRecordEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMiniGameAIRecordEntity = new TableInfo("MiniGameAIRecordEntity", _columnsMiniGameAIRecordEntity, _foreignKeysMiniGameAIRecordEntity, _indicesMiniGameAIRecordEntity);
                final TableInfo _existingMiniGameAIRecordEntity = TableInfo.read(_db, "MiniGameAIRecordEntity");
                if (!_infoMiniGameAIRecordEntity.equals(_existingMiniGameAIRecordEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "MiniGameAIRecordEntity(com.cybemex.lib_datasource.bean.MiniGameAIRecordEntity).\n"
                            + " Expected:\n" + _infoMiniGameAIRecordEntity + "\n"
                            + " Found:\n" + _existingMiniGameAIRecordEntity);
                }
                // Four entries with the same nullable key as the other MiniGame tables. Every
                // column accepts NULL.
                final HashMap<String, TableInfo.Column> _columnsMiniGameLaunchRecordEntity = new HashMap<String, TableInfo.Column>(4);
                _columnsMiniGameLaunchRecordEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameLaunchRecordEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameLaunchRecordEntity.put("game_type", new TableInfo.Column("game_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameLaunchRecordEntity.put("game_launch_json", new TableInfo.Column("game_launch_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMiniGameLaunchRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMiniGameLaunchRecordEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMiniGameLaunchRecordEntity = new TableInfo("MiniGameLaunchRecordEntity", _columnsMiniGameLaunchRecordEntity, _foreignKeysMiniGameLaunchRecordEntity, _indicesMiniGameLaunchRecordEntity);
                final TableInfo _existingMiniGameLaunchRecordEntity = TableInfo.read(_db, "MiniGameLaunchRecordEntity");
                if (!_infoMiniGameLaunchRecordEntity.equals(_existingMiniGameLaunchRecordEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "MiniGameLaunchRecordEntity(com.cybemex.lib_datasource.bean.MiniGameLaunchRecordEntity).\n"
                            + " Expected:\n" + _infoMiniGameLaunchRecordEntity + "\n"
                            + " Found:\n" + _existingMiniGameLaunchRecordEntity);
                }
                // Nine entries. `game_cost_time` and `game_score_record_value` are the notNull
                // columns, as in the MiniGameRecordEntity table.
                final HashMap<String, TableInfo.Column> _columnsMiniGameRecordEntity = new HashMap<String, TableInfo.Column>(9);
                _columnsMiniGameRecordEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameRecordEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameRecordEntity.put("user_token", new TableInfo.Column("user_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameRecordEntity.put("game_record_id", new TableInfo.Column("game_record_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameRecordEntity.put("game_type", new TableInfo.Column("game_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameRecordEntity.put("game_cost_time", new TableInfo.Column("game_cost_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameRecordEntity.put("game_score_record_value", new TableInfo.Column("game_score_record_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameRecordEntity.put("extra_data1", new TableInfo.Column("extra_data1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMiniGameRecordEntity.put("extra_data2", new TableInfo.Column("extra_data2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMiniGameRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMiniGameRecordEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMiniGameRecordEntity = new TableInfo("MiniGameRecordEntity", _columnsMiniGameRecordEntity, _foreignKeysMiniGameRecordEntity, _indicesMiniGameRecordEntity);
                final TableInfo _existingMiniGameRecordEntity = TableInfo.read(_db, "MiniGameRecordEntity");
                // The final table check. Passing it means every earlier table passed too, because
                // each failure returns before reaching this point.
                if (!_infoMiniGameRecordEntity.equals(_existingMiniGameRecordEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "MiniGameRecordEntity(com.cybemex.lib_datasource.bean.MiniGameRecordEntity).\n"
                            + " Expected:\n" + _infoMiniGameRecordEntity + "\n"
                            + " Found:\n" + _existingMiniGameRecordEntity);
                }
                // Reached only when all fourteen tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3fbbffa120966680755dc02cdd2f71e0", "c862159ba53e7806c0ec6ba952df1d88");
        // The file name comes from the builder configuration. A null name gives an in-memory
        // database that disappears when closed. The callback is what connects the delegate above
        // to the open helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder, and when none was set Room supplies its
        // framework-backed one. Creating the helper here leaves the file closed until the first
        // database request.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Room calls this while setting the database up. The tracker prepares its bookkeeping on the
     * live connection only when onOpen calls internalInitInvalidationTracker.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views here, so both maps stay empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers are notified only for tables named in this list, and the names must match the
        // CREATE TABLE names exactly. A new table left out of this list never triggers observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Friend","PayOrder","PayAssit","ConversationMsgDBEntity","SingleChat","MusicInfo","EmojiBean","TempMsgBean","TempMsgListBean","TempMsgBlackBean","TempMsgRecordBean","MiniGameAIRecordEntity","MiniGameLaunchRecordEntity","MiniGameRecordEntity");
    }

    /**
     * Removes every row from the fourteen entity tables and leaves the tables themselves, the
     * schema version and the identity row in place. The cached DAO instances are untouched and
     * stay usable afterwards.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        // The deletes, checkpoint and VACUUM all block on disk work.
        super.assertNotMainThread();
        // Asking for the writable database opens the file if it is not open yet, so the create,
        // migrate and open callbacks above may run here first.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All fourteen deletes share one transaction. If any statement fails, every table
            // keeps its rows, so no table is ever left half cleared.
            super.beginTransaction();
            // The transaction goes through RoomDatabase rather than _db. The invalidation tracker
            // therefore syncs its triggers before the deletes and refreshes once the outermost
            // transaction ends, which lets observers of these tables hear about the clear.
            _db.execSQL("DELETE FROM `Friend`");
            // No foreign keys are declared, so the order of these deletes carries no meaning. Each
            // DELETE has no WHERE clause and removes every row of its table.
            _db.execSQL("DELETE FROM `PayOrder`");
            _db.execSQL("DELETE FROM `PayAssit`");
            _db.execSQL("DELETE FROM `ConversationMsgDBEntity`");
            _db.execSQL("DELETE FROM `SingleChat`");
            _db.execSQL("DELETE FROM `MusicInfo`");
            _db.execSQL("DELETE FROM `EmojiBean`");
            _db.execSQL("DELETE FROM `TempMsgBean`");
            _db.execSQL("DELETE FROM `TempMsgListBean`");
            _db.execSQL("DELETE FROM `TempMsgBlackBean`");
            _db.execSQL("DELETE FROM `TempMsgRecordBean`");
            _db.execSQL("DELETE FROM `MiniGameAIRecordEntity`");
            _db.execSQL("DELETE FROM `MiniGameLaunchRecordEntity`");
            _db.execSQL("DELETE FROM `MiniGameRecordEntity`");
            // Marks the deletes for commit. Without this call, endTransaction in the finally block
            // rolls all of them back.
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a DELETE failed, so the checkpoint and vacuum also follow a
            // rolled-back clear. The transaction must be ended before either of them.
            super.endTransaction();
            // A FULL checkpoint copies everything in the write-ahead log back into the main file
            // before VACUUM rebuilds it. Without it, rows deleted only in the WAL could keep the
            // file from shrinking. The returned cursor carries nothing useful and is closed at
            // once so it does not hold the connection.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
            // transaction, endTransaction leaves that outer one open, so the vacuum is skipped
            // rather than raising an error.
            if (!_db.inTransaction()) {
                // Rebuilds the file from its live pages, so space freed by the deletes is handed
                // back and the file on disk shrinks after a large clear.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Lazily builds one FriendDao and returns that same instance for the life of this database.
     * Every getter locks on this object, so DAO creation is serialized across all getters.
     */
    @Override
    public FriendDao getFriendDao() {
        // Fast path: once the field is set, callers read it without taking the lock, and the
        // volatile read sees a fully built DAO.
        if (friendDao != null) {
            return friendDao;
        } else {
            // Locks the database object itself. This is the same monitor every other DAO getter
            // uses, and so does any other code that synchronizes on this database, so a slow DAO
            // constructor delays all of them.
            synchronized(this) {
                // The field is checked again under the lock so that two threads racing past the
                // first check still build only one instance.
                if(friendDao == null) {
                    // The DAO is handed this database instance. AppDatabase_Impl.this is the same
                    // object as this here, because the getter is not inside an inner class.
                    friendDao = new FriendDaoImpl(AppDatabase_Impl.this);
                }
                // Returning while still inside the lock reads the field this thread may just have
                // written.
                return friendDao;
            }
        }
    }

    /**
     * Same lazily built single instance per database as getFriendDao.
     */
    @Override
    public PayOrderDao getPayOrderDao() {
        // Unlocked first read, as in getFriendDao. After the first successful call, every later
        // call returns here.
        if (payOrderDao != null) {
            return payOrderDao;
        } else {
            // Trace of a race: two threads both see null at the first check and queue here. The
            // first builds the DAO, the second finds the field set and returns that same object.
            synchronized(this) {
                if(payOrderDao == null) {
                    payOrderDao = new PayOrderDaoImpl(AppDatabase_Impl.this);
                }
                return payOrderDao;
            }
        }
    }

    /**
     * Lazily builds a PayAssitDaoImpl under the shared lock and keeps it in payAssitDao for every
     * later call.
     */
    @Override
    public PayAssitDao getPayAssitDao() {
        if (payAssitDao != null) {
            return payAssitDao;
        } else {
            synchronized(this) {
                if(payAssitDao == null) {
                    payAssitDao = new PayAssitDaoImpl(AppDatabase_Impl.this);
                }
                return payAssitDao;
            }
        }
    }

    /**
     * Lazily builds a ConversationMsgDaoImpl under the shared lock. Later calls get the cached
     * instance without locking.
     */
    @Override
    public ConversationMsgDao getConversationMsgDao() {
        if (conversationMsgDao != null) {
            return conversationMsgDao;
        } else {
            synchronized(this) {
                if(conversationMsgDao == null) {
                    conversationMsgDao = new ConversationMsgDaoImpl(AppDatabase_Impl.this);
                }
                return conversationMsgDao;
            }
        }
    }

    /**
     * Lazily builds a SingleChatDaoImpl and caches it. Concurrent first calls still produce a
     * single instance, because of the second null check inside the lock.
     */
    @Override
    public SingleChatDao getSingleChatDao() {
        if (singleChatDao != null) {
            return singleChatDao;
        } else {
            synchronized(this) {
                if(singleChatDao == null) {
                    singleChatDao = new SingleChatDaoImpl(AppDatabase_Impl.this);
                }
                return singleChatDao;
            }
        }
    }

    /**
     * The implementation class here is MusicInfoRoomDao, created with the same lazy
     * single-instance rule.
     */
    @Override
    public MusicInfoDao getMusicInfoDao() {
        if (musicInfoDao != null) {
            return musicInfoDao;
        } else {
            synchronized(this) {
                if(musicInfoDao == null) {
                    musicInfoDao = new MusicInfoRoomDao(AppDatabase_Impl.this);
                }
                return musicInfoDao;
            }
        }
    }

    /**
     * Lazily builds an EmojiDaoImpl on first use and caches it in emojiDao.
     */
    @Override
    public EmojiDao getEmojiDao() {
        if (emojiDao != null) {
            return emojiDao;
        } else {
            synchronized(this) {
                if(emojiDao == null) {
                    emojiDao = new EmojiDaoImpl(AppDatabase_Impl.this);
                }
                return emojiDao;
            }
        }
    }

    /**
     * Lazily builds a TempMsgDaoImpl on first use. The lock is held only while the field is still
     * null.
     */
    @Override
    public TempMsgDao getTempMsgDao() {
        if (tempMsgDao != null) {
            return tempMsgDao;
        } else {
            synchronized(this) {
                if(tempMsgDao == null) {
                    tempMsgDao = new TempMsgDaoImpl(AppDatabase_Impl.this);
                }
                return tempMsgDao;
            }
        }
    }

    /**
     * Lazily builds a TempMsgListDaoImpl and returns that cached instance from then on.
     */
    @Override
    public TempMsgListDao getTempMsgListDao() {
        if (tempMsgListDao != null) {
            return tempMsgListDao;
        } else {
            synchronized(this) {
                if(tempMsgListDao == null) {
                    tempMsgListDao = new TempMsgListDaoImpl(AppDatabase_Impl.this);
                }
                return tempMsgListDao;
            }
        }
    }

    /**
     * Lazily builds a TempMsgBlackDaoImpl under the shared lock and caches it in tempMsgBlackDao.
     */
    @Override
    public TempMsgBlackDao getTempMsgBlackDao() {
        if (tempMsgBlackDao != null) {
            return tempMsgBlackDao;
        } else {
            synchronized(this) {
                if(tempMsgBlackDao == null) {
                    tempMsgBlackDao = new TempMsgBlackDaoImpl(AppDatabase_Impl.this);
                }
                return tempMsgBlackDao;
            }
        }
    }

    /**
     * Lazily builds a TempMsgRecordDaoImpl. After the first call the unlocked read alone answers.
     */
    @Override
    public TempMsgRecordDao getTempMsgRecordDao() {
        if (tempMsgRecordDao != null) {
            return tempMsgRecordDao;
        } else {
            synchronized(this) {
                if(tempMsgRecordDao == null) {
                    tempMsgRecordDao = new TempMsgRecordDaoImpl(AppDatabase_Impl.this);
                }
                return tempMsgRecordDao;
            }
        }
    }

    /**
     * Lazily builds a MiniGameAIRecordDaoImpl under the shared lock and caches it.
     */
    @Override
    public MiniGameAIRecordDao getMiniGameAIRecordDao() {
        if (miniGameAIRecordDao != null) {
            return miniGameAIRecordDao;
        } else {
            synchronized(this) {
                if(miniGameAIRecordDao == null) {
                    miniGameAIRecordDao = new MiniGameAIRecordDaoImpl(AppDatabase_Impl.this);
                }
                return miniGameAIRecordDao;
            }
        }
    }

    /**
     * Lazily builds a MiniGameLaunchRecordDaoImpl and caches it, following the same double-checked
     * steps as the other getters.
     */
    @Override
    public MiniGameLaunchRecordDao getMiniGameLaunchRecordDao() {
        if (miniGameLaunchRecordDao != null) {
            return miniGameLaunchRecordDao;
        } else {
            synchronized(this) {
                if(miniGameLaunchRecordDao == null) {
                    miniGameLaunchRecordDao = new MiniGameLaunchRecordDaoImpl(AppDatabase_Impl.this);
                }
                return miniGameLaunchRecordDao;
            }
        }
    }

    /**
     * Same lazily built single instance per database as getFriendDao.
     */
    @Override
    public MiniGameRecordDao getMiniGameRecordDao() {
        if (miniGameRecordDao != null) {
            return miniGameRecordDao;
        } else {
            // Waiting here also waits for any other getter that is building its DAO, because all
            // of them lock the same database object.
            synchronized(this) {
                if(miniGameRecordDao == null) {
                    miniGameRecordDao = new MiniGameRecordDaoImpl(AppDatabase_Impl.this);
                }
                return miniGameRecordDao;
            }
        }
    }
}
