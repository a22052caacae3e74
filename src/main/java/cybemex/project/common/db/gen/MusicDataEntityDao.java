/*
 * Maps MusicDataEntity objects to and from rows of the MUSIC_DATA_ENTITY SQLite table for the
 * greenDAO base class, which drives inserts, updates, loads and key handling through the
 * overridden hooks. Each of the 35 fields has one fixed position that must agree everywhere: the
 * Properties ordinal, the column order in createTable, the 1-based bind index (ordinal plus one)
 * in both bindValues overloads, and the cursor offset in both readEntity overloads. The row key is
 * the nullable Long _mid, stored in the auto-incrementing "_id" column and written back into the
 * entity by updateKeyAfterInsert once SQLite assigns it. Fields held in Java primitives map to NOT
 * NULL columns and are always bound, while wrapper and String fields may be stored as NULL.
 */
package cybemex.project.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cybemex.project.music.daoentity.MusicDataEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUSIC_DATA_ENTITY".
*/
public class MusicDataEntityDao extends AbstractDao<MusicDataEntity, Long> {

    /**
     * Must match the table name typed out separately inside the createTable and dropTable SQL
     * strings, so a rename has to change all three places.
     */
    public static final String TABLENAME = "MUSIC_DATA_ENTITY";

    /**
     * Properties of entity MusicDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true primary-key flag make this the key column; each ordinal equals
         * the cursor offset used by readEntity, and the bind index is the ordinal plus one because
         * statement parameters start at 1.
         */
        public final static Property _mid = new Property(0, Long.class, "_mid", true, "_id");
        /**
         * A plain String column named ID, separate from the numeric key _mid; it is not flagged as
         * a primary key and nothing here enforces uniqueness on it.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * The primitive long type is why FILESIZE is declared NOT NULL and bound with no null
         * check; a value of 0 is stored as 0, never as NULL.
         */
        public final static Property Filesize = new Property(2, long.class, "filesize", false, "FILESIZE");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property Play_url = new Property(4, String.class, "play_url", false, "PLAY_URL");
        public final static Property Lyric_url = new Property(5, String.class, "lyric_url", false, "LYRIC_URL");
        public final static Property Song_name = new Property(6, String.class, "song_name", false, "SONG_NAME");
        public final static Property Timelength = new Property(7, String.class, "timelength", false, "TIMELENGTH");
        public final static Property Author_name = new Property(8, String.class, "author_name", false, "AUTHOR_NAME");
        /**
         * Primitive int, so BITRATE is NOT NULL and read back with getInt and no null test.
         */
        public final static Property Bitrate = new Property(9, int.class, "bitrate", false, "BITRATE");
        public final static Property Music_type = new Property(10, String.class, "music_type", false, "MUSIC_TYPE");
        public final static Property Lyrics = new Property(11, String.class, "lyrics", false, "LYRICS");
        /**
         * Boolean wrapper stored in an INTEGER column as 1 or 0, with NULL kept distinct from
         * false; IS_RECORD and IS_STORAGE follow the same rule.
         */
        public final static Property IsCloudRecord = new Property(12, Boolean.class, "isCloudRecord", false, "IS_CLOUD_RECORD");
        public final static Property LocalPath = new Property(13, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Progress = new Property(14, int.class, "progress", false, "PROGRESS");
        public final static Property Speed = new Property(15, String.class, "speed", false, "SPEED");
        public final static Property State = new Property(16, int.class, "state", false, "STATE");
        public final static Property Music_id = new Property(17, String.class, "music_id", false, "MUSIC_ID");
        public final static Property Lyrics_type = new Property(18, String.class, "lyrics_type", false, "LYRICS_TYPE");
        public final static Property Book_type = new Property(19, String.class, "book_type", false, "BOOK_TYPE");
        public final static Property BookMessage = new Property(20, String.class, "bookMessage", false, "BOOK_MESSAGE");
        public final static Property BooksJson = new Property(21, String.class, "booksJson", false, "BOOKS_JSON");
        public final static Property AitFriend = new Property(22, String.class, "aitFriend", false, "AIT_FRIEND");
        public final static Property Topics = new Property(23, String.class, "topics", false, "TOPICS");
        public final static Property Sing_id = new Property(24, String.class, "sing_id", false, "SING_ID");
        public final static Property IsRecord = new Property(25, Boolean.class, "isRecord", false, "IS_RECORD");
        public final static Property RoomId = new Property(26, String.class, "roomId", false, "ROOM_ID");
        public final static Property Time = new Property(27, long.class, "time", false, "TIME");
        public final static Property ExtraData = new Property(28, String.class, "extraData", false, "EXTRA_DATA");
        public final static Property TopicID = new Property(29, String.class, "topicID", false, "TOPIC_ID");
        /**
         * Long wrapper, so unlike TIME this column accepts NULL and reads back as a null Long
         * rather than 0.
         */
        public final static Property RecordStartTime = new Property(30, Long.class, "recordStartTime", false, "RECORD_START_TIME");
        public final static Property EndTime = new Property(31, Long.class, "endTime", false, "END_TIME");
        public final static Property Is_storage = new Property(32, Boolean.class, "is_storage", false, "IS_STORAGE");
        public final static Property OnlyId = new Property(33, String.class, "onlyId", false, "ONLY_ID");
        /**
         * Highest ordinal, 34; a new field would take ordinal 35, a new column at the end of the
         * CREATE TABLE string, bind index 36 in both overloads and cursor offset 35 in both
         * readers.
         */
        public final static Property Create_time = new Property(34, Long.class, "create_time", false, "CREATE_TIME");
    }


    /**
     * Builds the DAO from the table configuration alone, with no session passed to the base class.
     */
    public MusicDataEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument form but also hands the DaoSession to the base class.
     */
    public MusicDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS
        // \"MUSIC_DATA_ENTITY\" (", so calling it when the table already exists does nothing; with
        // false that call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on "_id" keeps SQLite from reusing the key of a deleted row, and NOT NULL
        // appears exactly on the columns whose fields are Java primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_DATA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _mid
                "\"ID\" TEXT," + // 1: id
                "\"FILESIZE\" INTEGER NOT NULL ," + // 2: filesize
                "\"IMG\" TEXT," + // 3: img
                "\"PLAY_URL\" TEXT," + // 4: play_url
                "\"LYRIC_URL\" TEXT," + // 5: lyric_url
                "\"SONG_NAME\" TEXT," + // 6: song_name
                "\"TIMELENGTH\" TEXT," + // 7: timelength
                "\"AUTHOR_NAME\" TEXT," + // 8: author_name
                "\"BITRATE\" INTEGER NOT NULL ," + // 9: bitrate
                "\"MUSIC_TYPE\" TEXT," + // 10: music_type
                "\"LYRICS\" TEXT," + // 11: lyrics
                "\"IS_CLOUD_RECORD\" INTEGER," + // 12: isCloudRecord
                "\"LOCAL_PATH\" TEXT," + // 13: localPath
                "\"PROGRESS\" INTEGER NOT NULL ," + // 14: progress
                "\"SPEED\" TEXT," + // 15: speed
                "\"STATE\" INTEGER NOT NULL ," + // 16: state
                "\"MUSIC_ID\" TEXT," + // 17: music_id
                "\"LYRICS_TYPE\" TEXT," + // 18: lyrics_type
                "\"BOOK_TYPE\" TEXT," + // 19: book_type
                "\"BOOK_MESSAGE\" TEXT," + // 20: bookMessage
                "\"BOOKS_JSON\" TEXT," + // 21: booksJson
                "\"AIT_FRIEND\" TEXT," + // 22: aitFriend
                "\"TOPICS\" TEXT," + // 23: topics
                "\"SING_ID\" TEXT," + // 24: sing_id
                "\"IS_RECORD\" INTEGER," + // 25: isRecord
                "\"ROOM_ID\" TEXT," + // 26: roomId
                "\"TIME\" INTEGER NOT NULL ," + // 27: time
                "\"EXTRA_DATA\" TEXT," + // 28: extraData
                "\"TOPIC_ID\" TEXT," + // 29: topicID
                "\"RECORD_START_TIME\" INTEGER," + // 30: recordStartTime
                "\"END_TIME\" INTEGER," + // 31: endTime
                "\"IS_STORAGE\" INTEGER," + // 32: is_storage
                "\"ONLY_ID\" TEXT," + // 33: onlyId
                "\"CREATE_TIME\" INTEGER);"); // 34: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "MUSIC_DATA_ENTITY", which tolerates a missing
        // table; false makes dropping a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicDataEntity entity) {
        // The base class reuses statements across entities, so clearing first makes every
        // parameter skipped below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null _mid leaves parameter 1 as NULL, so on insert SQLite assigns the next row id,
        // which updateKeyAfterInsert then copies back into the entity.
        Long _mid = entity.get_mid();
        if (_mid != null) {
            stmt.bindLong(1, _mid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // Bound unconditionally because getFilesize returns a primitive, which matches the NOT
        // NULL FILESIZE column.
        stmt.bindLong(3, entity.getFilesize());
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String play_url = entity.getPlay_url();
        if (play_url != null) {
            stmt.bindString(5, play_url);
        }
 
        String lyric_url = entity.getLyric_url();
        if (lyric_url != null) {
            stmt.bindString(6, lyric_url);
        }
 
        String song_name = entity.getSong_name();
        if (song_name != null) {
            stmt.bindString(7, song_name);
        }
 
        String timelength = entity.getTimelength();
        if (timelength != null) {
            stmt.bindString(8, timelength);
        }
 
        String author_name = entity.getAuthor_name();
        if (author_name != null) {
            stmt.bindString(9, author_name);
        }
        // Primitive int widened to long for bindLong; BITRATE therefore always holds a number.
        stmt.bindLong(10, entity.getBitrate());
 
        String music_type = entity.getMusic_type();
        if (music_type != null) {
            stmt.bindString(11, music_type);
        }
 
        String lyrics = entity.getLyrics();
        if (lyrics != null) {
            stmt.bindString(12, lyrics);
        }
 
        Boolean isCloudRecord = entity.getIsCloudRecord();
        if (isCloudRecord != null) {
            // Booleans become 1 for true and 0 for false, and readEntity turns any nonzero value
            // back into true.
            stmt.bindLong(13, isCloudRecord ? 1L: 0L);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(14, localPath);
        }
        // PROGRESS and STATE at index 17 are primitives bound on every call, so a new entity
        // stores 0 in them unless set otherwise.
        stmt.bindLong(15, entity.getProgress());
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(16, speed);
        }
        stmt.bindLong(17, entity.getState());
 
        String music_id = entity.getMusic_id();
        if (music_id != null) {
            stmt.bindString(18, music_id);
        }
 
        String lyrics_type = entity.getLyrics_type();
        if (lyrics_type != null) {
            stmt.bindString(19, lyrics_type);
        }
 
        String book_type = entity.getBook_type();
        if (book_type != null) {
            stmt.bindString(20, book_type);
        }
 
        String bookMessage = entity.getBookMessage();
        if (bookMessage != null) {
            stmt.bindString(21, bookMessage);
        }
 
        String booksJson = entity.getBooksJson();
        if (booksJson != null) {
            stmt.bindString(22, booksJson);
        }
 
        String aitFriend = entity.getAitFriend();
        if (aitFriend != null) {
            stmt.bindString(23, aitFriend);
        }
 
        String topics = entity.getTopics();
        if (topics != null) {
            stmt.bindString(24, topics);
        }
 
        String sing_id = entity.getSing_id();
        if (sing_id != null) {
            stmt.bindString(25, sing_id);
        }
 
        Boolean isRecord = entity.getIsRecord();
        if (isRecord != null) {
            // Same 1/0 encoding as isCloudRecord, at bind index 26 for ordinal 25.
            stmt.bindLong(26, isRecord ? 1L: 0L);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(27, roomId);
        }
        // TIME is a primitive long and always bound, unlike the nullable RECORD_START_TIME and
        // END_TIME that follow.
        stmt.bindLong(28, entity.getTime());
 
        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(29, extraData);
        }
 
        String topicID = entity.getTopicID();
        if (topicID != null) {
            stmt.bindString(30, topicID);
        }
 
        Long recordStartTime = entity.getRecordStartTime();
        if (recordStartTime != null) {
            // Bound only when set; a null recordStartTime stays NULL in the row.
            stmt.bindLong(31, recordStartTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(32, endTime);
        }
 
        Boolean is_storage = entity.getIs_storage();
        if (is_storage != null) {
            // Boolean at ordinal 32, encoded 1 or 0 and left NULL when unset.
            stmt.bindLong(33, is_storage ? 1L: 0L);
        }
 
        String onlyId = entity.getOnlyId();
        if (onlyId != null) {
            stmt.bindString(34, onlyId);
        }
 
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            // Last parameter, 35, matching the final column CREATE_TIME; a null value stays NULL.
            stmt.bindLong(35, create_time);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the two
     * must keep identical indexes and null handling, or rows written through each path would
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicDataEntity entity) {
        // Clears earlier bindings for the same reason as the other overload: values not bound
        // below must read as NULL.
        stmt.clearBindings();
 
        Long _mid = entity.get_mid();
        if (_mid != null) {
            stmt.bindLong(1, _mid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindLong(3, entity.getFilesize());
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String play_url = entity.getPlay_url();
        if (play_url != null) {
            stmt.bindString(5, play_url);
        }
 
        String lyric_url = entity.getLyric_url();
        if (lyric_url != null) {
            stmt.bindString(6, lyric_url);
        }
 
        String song_name = entity.getSong_name();
        if (song_name != null) {
            stmt.bindString(7, song_name);
        }
 
        String timelength = entity.getTimelength();
        if (timelength != null) {
            stmt.bindString(8, timelength);
        }
 
        String author_name = entity.getAuthor_name();
        if (author_name != null) {
            stmt.bindString(9, author_name);
        }
        stmt.bindLong(10, entity.getBitrate());
 
        String music_type = entity.getMusic_type();
        if (music_type != null) {
            stmt.bindString(11, music_type);
        }
 
        String lyrics = entity.getLyrics();
        if (lyrics != null) {
            stmt.bindString(12, lyrics);
        }
 
        Boolean isCloudRecord = entity.getIsCloudRecord();
        if (isCloudRecord != null) {
            stmt.bindLong(13, isCloudRecord ? 1L: 0L);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(14, localPath);
        }
        stmt.bindLong(15, entity.getProgress());
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(16, speed);
        }
        stmt.bindLong(17, entity.getState());
 
        String music_id = entity.getMusic_id();
        if (music_id != null) {
            stmt.bindString(18, music_id);
        }
 
        String lyrics_type = entity.getLyrics_type();
        if (lyrics_type != null) {
            stmt.bindString(19, lyrics_type);
        }
 
        String book_type = entity.getBook_type();
        if (book_type != null) {
            stmt.bindString(20, book_type);
        }
 
        String bookMessage = entity.getBookMessage();
        if (bookMessage != null) {
            stmt.bindString(21, bookMessage);
        }
 
        String booksJson = entity.getBooksJson();
        if (booksJson != null) {
            stmt.bindString(22, booksJson);
        }
 
        String aitFriend = entity.getAitFriend();
        if (aitFriend != null) {
            stmt.bindString(23, aitFriend);
        }
 
        String topics = entity.getTopics();
        if (topics != null) {
            stmt.bindString(24, topics);
        }
 
        String sing_id = entity.getSing_id();
        if (sing_id != null) {
            stmt.bindString(25, sing_id);
        }
 
        Boolean isRecord = entity.getIsRecord();
        if (isRecord != null) {
            stmt.bindLong(26, isRecord ? 1L: 0L);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(27, roomId);
        }
        stmt.bindLong(28, entity.getTime());
 
        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(29, extraData);
        }
 
        String topicID = entity.getTopicID();
        if (topicID != null) {
            stmt.bindString(30, topicID);
        }
 
        Long recordStartTime = entity.getRecordStartTime();
        if (recordStartTime != null) {
            stmt.bindLong(31, recordStartTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(32, endTime);
        }
 
        Boolean is_storage = entity.getIs_storage();
        if (is_storage != null) {
            stmt.bindLong(33, is_storage ? 1L: 0L);
        }
 
        String onlyId = entity.getOnlyId();
        if (onlyId != null) {
            stmt.bindString(34, onlyId);
        }
 
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(35, create_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset lets the entity's columns begin partway through a
        // cursor, e.g. offset 5 reads the key from column 5 and leaves columns 0 to 4 to other
        // readers.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MusicDataEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 34 and must match the parameter order of
        // MusicDataEntity's all-field constructor; nullable columns are checked with isNull first,
        // while NOT NULL columns read straight into primitives.
        MusicDataEntity entity = new MusicDataEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _mid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.getLong(offset + 2), // filesize
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // play_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lyric_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // song_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // timelength
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // author_name
            cursor.getInt(offset + 9), // bitrate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // music_type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lyrics
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isCloudRecord
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // localPath
            cursor.getInt(offset + 14), // progress
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // speed
            cursor.getInt(offset + 16), // state
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // music_id
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lyrics_type
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // book_type
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // bookMessage
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // booksJson
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // aitFriend
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // topics
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // sing_id
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // isRecord
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // roomId
            cursor.getLong(offset + 27), // time
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // extraData
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // topicID
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // recordStartTime
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // endTime
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // is_storage
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // onlyId
            cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34) // create_time
        );
        // Returns a fresh instance built entirely from the current cursor row.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MusicDataEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, including the key, so no
        // value from earlier contents survives; offsets match the constructor-based reader
        // exactly.
        entity.set_mid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // FILESIZE is NOT NULL, so it is read with getLong and no isNull guard.
        entity.setFilesize(cursor.getLong(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlay_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLyric_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSong_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimelength(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuthor_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBitrate(cursor.getInt(offset + 9));
        entity.setMusic_type(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLyrics(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any nonzero stored value maps to true, e.g. 2 reads as true, while NULL stays null.
        entity.setIsCloudRecord(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setLocalPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProgress(cursor.getInt(offset + 14));
        entity.setSpeed(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // STATE is read as a plain int because its field is a primitive and the column is NOT
        // NULL.
        entity.setState(cursor.getInt(offset + 16));
        entity.setMusic_id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLyrics_type(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBook_type(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBookMessage(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBooksJson(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAitFriend(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTopics(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSing_id(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Same nonzero-is-true decoding as isCloudRecord, at offset 25.
        entity.setIsRecord(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setRoomId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // TIME is NOT NULL, so it is read as a primitive long with no null check.
        entity.setTime(cursor.getLong(offset + 27));
        entity.setExtraData(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTopicID(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setRecordStartTime(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setEndTime(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        // Offset 32 decodes the IS_STORAGE flag, keeping NULL separate from false.
        entity.setIs_storage(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setOnlyId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // Last column, offset 34; a NULL CREATE_TIME sets the field to null instead of 0.
        entity.setCreate_time(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
     }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MusicDataEntity entity) {
        // A null entity gives a null key rather than an exception; otherwise the key is whatever
        // _mid currently holds, which is null before the first insert.
        if(entity != null) {
            return entity.get_mid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MusicDataEntity entity) {
        // Dereferences entity directly, so the caller must pass a non-null entity; true means the
        // entity already has a row key.
        return entity.get_mid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity type as well as inserts
        // and deletes.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MusicDataEntity entity, long rowId) {
        // Copies the id SQLite assigned into _mid so later updates and deletes by key reach the
        // same row; e.g. rowId 42 sets _mid to 42 and returns 42 as the key.
        entity.set_mid(rowId);
        return rowId;
    }
    
}
