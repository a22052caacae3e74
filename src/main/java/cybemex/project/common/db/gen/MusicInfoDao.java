/*
 * Maps MusicInfo objects to rows of the MUSIC_INFO SQLite table and back through greenDAO's
 * AbstractDao, keyed by the Long _mid held in the "_id" column. Properties fixes each field's
 * ordinal and column name, and createTable lays the columns out in that same order. bindValues
 * writes each field to a 1-based statement slot equal to its ordinal plus one, and readEntity
 * reads it back from cursor position offset plus ordinal. All four must stay in step, so adding or
 * moving a column means editing each of them. Only the share field passes through shareConverter,
 * on both write and read.
 */
package cybemex.project.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cybemex.lib_datasource.bean.MusicInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUSIC_INFO".
 */
public class MusicInfoDao extends AbstractDao<MusicInfo, Long> {

    /**
     * Table name the DAO framework uses when it builds its own statements; it must match the
     * quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "MUSIC_INFO";

    /**
     * Properties of entity MusicInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the ordinal, which is also the cursor column offset in
         * readEntity and, plus one, the bind slot in bindValues. true marks _mid as the primary
         * key, stored in the "_id" column, which makes it SQLite's rowid alias.
         */
        public final static Property _mid = new Property(0, Long.class, "_mid", true, "_id");
        public final static Property T_id = new Property(1, String.class, "t_id", false, "T_ID");
        public final static Property Author_name = new Property(2, String.class, "author_name", false, "AUTHOR_NAME");
        public final static Property Song_name = new Property(3, String.class, "song_name", false, "SONG_NAME");
        /**
         * Primitive int and long fields (timelength, filesize, bitrate, progress, state) map to
         * NOT NULL columns, so bindValues always binds them and readEntity reads them without a
         * null check.
         */
        public final static Property Timelength = new Property(4, int.class, "timelength", false, "TIMELENGTH");
        public final static Property Filesize = new Property(5, long.class, "filesize", false, "FILESIZE");
        public final static Property Id = new Property(6, String.class, "id", false, "ID");
        public final static Property Img = new Property(7, String.class, "img", false, "IMG");
        public final static Property Play_url = new Property(8, String.class, "play_url", false, "PLAY_URL");
        public final static Property Lyric_url = new Property(9, String.class, "lyric_url", false, "LYRIC_URL");
        public final static Property Bitrate = new Property(10, int.class, "bitrate", false, "BITRATE");
        public final static Property Music_type = new Property(11, String.class, "music_type", false, "MUSIC_TYPE");
        public final static Property Lyrics = new Property(12, String.class, "lyrics", false, "LYRICS");
        public final static Property LocalPath = new Property(13, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Progress = new Property(14, int.class, "progress", false, "PROGRESS");
        public final static Property Speed = new Property(15, String.class, "speed", false, "SPEED");
        public final static Property State = new Property(16, int.class, "state", false, "STATE");
        public final static Property Local_id = new Property(17, String.class, "local_id", false, "LOCAL_ID");
        public final static Property ExtraData1 = new Property(18, String.class, "extraData1", false, "EXTRA_DATA1");
        public final static Property ExtraData2 = new Property(19, String.class, "extraData2", false, "EXTRA_DATA2");
        /**
         * For wrapper types (Long, Boolean, Integer) a null field is left unbound and stored as
         * SQL NULL, and a NULL column reads back as null rather than zero.
         */
        public final static Property Create_time = new Property(20, Long.class, "create_time", false, "CREATE_TIME");
        /**
         * Declared as String because the column holds text: shareConverter.fromShare turns the
         * MusicInfo.Share object into that text and toShare rebuilds it.
         */
        public final static Property Share = new Property(21, String.class, "share", false, "SHARE");
        public final static Property User_name = new Property(22, String.class, "user_name", false, "USER_NAME");
        /**
         * Boolean columns are stored as INTEGER 1 or 0; on read any nonzero value counts as true.
         */
        public final static Property Is_storage = new Property(23, Boolean.class, "is_storage", false, "IS_STORAGE");
        public final static Property IsChecked = new Property(24, Boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property Song_type = new Property(25, Integer.class, "song_type", false, "SONG_TYPE");
        public final static Property Hash = new Property(26, String.class, "hash", false, "HASH");
        public final static Property Song_id = new Property(27, String.class, "song_id", false, "SONG_ID");
        public final static Property UniqueId = new Property(28, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property Music_id = new Property(29, String.class, "music_id", false, "MUSIC_ID");
        public final static Property Lyrics_type = new Property(30, String.class, "lyrics_type", false, "LYRICS_TYPE");
    }

    /**
     * A single converter instance serves every bind and read in both bindValues overloads and both
     * readEntity methods. fromShare and toShare must be inverses of each other for a Share to
     * survive a round trip.
     */
    private final MusicInfo.ShareConverter shareConverter = new MusicInfo.ShareConverter();

    /**
     * Constructor without a session; the two-argument form below ties the DAO to a DaoSession.
     */
    public MusicInfoDao(DaoConfig config) {
        super(config);
    }

    public MusicInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MUSIC_INFO"
        // (...), so running it against an existing table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order matches the Properties ordinals shown in the trailing comments. "_id" is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no _mid bound lets SQLite assign a
        // new id that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _mid
                "\"T_ID\" TEXT," + // 1: t_id
                "\"AUTHOR_NAME\" TEXT," + // 2: author_name
                "\"SONG_NAME\" TEXT," + // 3: song_name
                "\"TIMELENGTH\" INTEGER NOT NULL ," + // 4: timelength
                "\"FILESIZE\" INTEGER NOT NULL ," + // 5: filesize
                "\"ID\" TEXT," + // 6: id
                "\"IMG\" TEXT," + // 7: img
                "\"PLAY_URL\" TEXT," + // 8: play_url
                "\"LYRIC_URL\" TEXT," + // 9: lyric_url
                "\"BITRATE\" INTEGER NOT NULL ," + // 10: bitrate
                "\"MUSIC_TYPE\" TEXT," + // 11: music_type
                "\"LYRICS\" TEXT," + // 12: lyrics
                "\"LOCAL_PATH\" TEXT," + // 13: localPath
                "\"PROGRESS\" INTEGER NOT NULL ," + // 14: progress
                "\"SPEED\" TEXT," + // 15: speed
                "\"STATE\" INTEGER NOT NULL ," + // 16: state
                "\"LOCAL_ID\" TEXT," + // 17: local_id
                "\"EXTRA_DATA1\" TEXT," + // 18: extraData1
                "\"EXTRA_DATA2\" TEXT," + // 19: extraData2
                "\"CREATE_TIME\" INTEGER," + // 20: create_time
                "\"SHARE\" TEXT," + // 21: share
                "\"USER_NAME\" TEXT," + // 22: user_name
                "\"IS_STORAGE\" INTEGER," + // 23: is_storage
                "\"IS_CHECKED\" INTEGER," + // 24: isChecked
                "\"SONG_TYPE\" INTEGER," + // 25: song_type
                "\"HASH\" TEXT," + // 26: hash
                "\"SONG_ID\" TEXT," + // 27: song_id
                "\"UNIQUE_ID\" TEXT," + // 28: uniqueId
                "\"MUSIC_ID\" TEXT," + // 29: music_id
                "\"LYRICS_TYPE\" TEXT);"); // 30: lyrics_type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "MUSIC_INFO", which succeeds even when the
        // table is absent; either way all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Returning true lets the framework run updates on existing rows, not only inserts and
     * deletes.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicInfo entity) {
        // Statements are reused across entities, so old bindings are cleared first. Any slot then
        // left unbound for a null field is written as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        // When _mid is null, slot 1 stays NULL and the AUTOINCREMENT key assigns the id on insert;
        // updateKeyAfterInsert then copies it back onto the entity.
        Long _mid = entity.get_mid();
        if (_mid != null) {
            stmt.bindLong(1, _mid);
        }

        // The slot index is the Property ordinal plus one: t_id has ordinal 1 and goes to slot 2.
        String t_id = entity.getT_id();
        if (t_id != null) {
            stmt.bindString(2, t_id);
        }

        String author_name = entity.getAuthor_name();
        if (author_name != null) {
            stmt.bindString(3, author_name);
        }

        String song_name = entity.getSong_name();
        if (song_name != null) {
            stmt.bindString(4, song_name);
        }
        // timelength and filesize are primitives, so they are bound unconditionally; an entity
        // that never set them still writes 0.
        stmt.bindLong(5, entity.getTimelength());
        stmt.bindLong(6, entity.getFilesize());

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(7, id);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(8, img);
        }

        String play_url = entity.getPlay_url();
        if (play_url != null) {
            stmt.bindString(9, play_url);
        }

        String lyric_url = entity.getLyric_url();
        if (lyric_url != null) {
            stmt.bindString(10, lyric_url);
        }
        stmt.bindLong(11, entity.getBitrate());

        String music_type = entity.getMusic_type();
        if (music_type != null) {
            stmt.bindString(12, music_type);
        }

        String lyrics = entity.getLyrics();
        if (lyrics != null) {
            stmt.bindString(13, lyrics);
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

        String local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindString(18, local_id);
        }

        String extraData1 = entity.getExtraData1();
        if (extraData1 != null) {
            stmt.bindString(19, extraData1);
        }

        String extraData2 = entity.getExtraData2();
        if (extraData2 != null) {
            stmt.bindString(20, extraData2);
        }

        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(21, create_time);
        }

        // The share object is stored as the String that shareConverter.fromShare produces; a null
        // share leaves slot 22 NULL.
        MusicInfo.Share share = entity.getShare();
        if (share != null) {
            stmt.bindString(22, shareConverter.fromShare(share));
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(23, user_name);
        }

        // A Boolean true is bound as 1 and false as 0, matching readEntity's nonzero test. null
        // stays NULL, so the three states remain distinct in the table.
        Boolean is_storage = entity.getIs_storage();
        if (is_storage != null) {
            stmt.bindLong(24, is_storage ? 1L : 0L);
        }

        Boolean isChecked = entity.getIsChecked();
        if (isChecked != null) {
            stmt.bindLong(25, isChecked ? 1L : 0L);
        }

        // song_type is an Integer, unlike the primitive columns, so it can be stored as NULL.
        Integer song_type = entity.getSong_type();
        if (song_type != null) {
            stmt.bindLong(26, song_type);
        }

        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(27, hash);
        }

        String song_id = entity.getSong_id();
        if (song_id != null) {
            stmt.bindString(28, song_id);
        }

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(29, uniqueId);
        }

        String music_id = entity.getMusic_id();
        if (music_id != null) {
            stmt.bindString(30, music_id);
        }

        String lyrics_type = entity.getLyrics_type();
        if (lyrics_type != null) {
            stmt.bindString(31, lyrics_type);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but on a raw Android
     * SQLiteStatement. Any change to slot order or null handling must be made in both methods, or
     * rows written through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicInfo entity) {
        stmt.clearBindings();

        Long _mid = entity.get_mid();
        if (_mid != null) {
            stmt.bindLong(1, _mid);
        }

        String t_id = entity.getT_id();
        if (t_id != null) {
            stmt.bindString(2, t_id);
        }

        String author_name = entity.getAuthor_name();
        if (author_name != null) {
            stmt.bindString(3, author_name);
        }

        String song_name = entity.getSong_name();
        if (song_name != null) {
            stmt.bindString(4, song_name);
        }
        stmt.bindLong(5, entity.getTimelength());
        stmt.bindLong(6, entity.getFilesize());

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(7, id);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(8, img);
        }

        String play_url = entity.getPlay_url();
        if (play_url != null) {
            stmt.bindString(9, play_url);
        }

        String lyric_url = entity.getLyric_url();
        if (lyric_url != null) {
            stmt.bindString(10, lyric_url);
        }
        stmt.bindLong(11, entity.getBitrate());

        String music_type = entity.getMusic_type();
        if (music_type != null) {
            stmt.bindString(12, music_type);
        }

        String lyrics = entity.getLyrics();
        if (lyrics != null) {
            stmt.bindString(13, lyrics);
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

        String local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindString(18, local_id);
        }

        String extraData1 = entity.getExtraData1();
        if (extraData1 != null) {
            stmt.bindString(19, extraData1);
        }

        String extraData2 = entity.getExtraData2();
        if (extraData2 != null) {
            stmt.bindString(20, extraData2);
        }

        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(21, create_time);
        }

        MusicInfo.Share share = entity.getShare();
        if (share != null) {
            stmt.bindString(22, shareConverter.fromShare(share));
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(23, user_name);
        }

        Boolean is_storage = entity.getIs_storage();
        if (is_storage != null) {
            stmt.bindLong(24, is_storage ? 1L : 0L);
        }

        Boolean isChecked = entity.getIsChecked();
        if (isChecked != null) {
            stmt.bindLong(25, isChecked ? 1L : 0L);
        }

        Integer song_type = entity.getSong_type();
        if (song_type != null) {
            stmt.bindLong(26, song_type);
        }

        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(27, hash);
        }

        String song_id = entity.getSong_id();
        if (song_id != null) {
            stmt.bindString(28, song_id);
        }

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(29, uniqueId);
        }

        String music_id = entity.getMusic_id();
        if (music_id != null) {
            stmt.bindString(30, music_id);
        }

        String lyrics_type = entity.getLyrics_type();
        if (lyrics_type != null) {
            stmt.bindString(31, lyrics_type);
        }
    }

    /**
     * Returns null both for a null entity and for one not yet inserted, whose _mid is still null.
     */
    @Override
    public Long getKey(MusicInfo entity) {
        if (entity != null) {
            return entity.get_mid();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so it must be given a non-null entity. It
     * returns false for an entity whose id has not been assigned yet.
     */
    @Override
    public boolean hasKey(MusicInfo entity) {
        return entity.get_mid() != null;
    }

    /**
     * Builds a new MusicInfo from the current cursor row. offset is the index of the _mid column,
     * and field i is read from offset plus i; with offset 0 the share text comes from column 21
     * and goes through shareConverter.toShare. Nullable columns are tested with isNull first so
     * that NULL becomes null, while the NOT NULL primitive columns are read directly.
     */
    @Override
    public MusicInfo readEntity(Cursor cursor, int offset) {
        MusicInfo entity = new MusicInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _mid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // t_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // song_name
                cursor.getInt(offset + 4), // timelength
                cursor.getLong(offset + 5), // filesize
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // id
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // img
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // play_url
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lyric_url
                cursor.getInt(offset + 10), // bitrate
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // music_type
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lyrics
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // localPath
                cursor.getInt(offset + 14), // progress
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // speed
                cursor.getInt(offset + 16), // state
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // local_id
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // extraData1
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // extraData2
                cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // create_time
                cursor.isNull(offset + 21) ? null : shareConverter.toShare(cursor.getString(offset + 21)), // share
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // user_name
                cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // is_storage
                cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // isChecked
                cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // song_type
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // hash
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // song_id
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // uniqueId
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // music_id
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // lyrics_type
        );
        return entity;
    }

    /**
     * Refills an existing entity in place from the row at offset, using the same column positions
     * as the readEntity that builds a new object. Every field is overwritten, so a NULL column
     * clears a previously set value to null.
     */
    @Override
    public void readEntity(Cursor cursor, MusicInfo entity, int offset) {
        entity.set_mid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setT_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSong_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Primitive fields are read with no isNull check because their columns are NOT NULL.
        entity.setTimelength(cursor.getInt(offset + 4));
        entity.setFilesize(cursor.getLong(offset + 5));
        entity.setId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlay_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLyric_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBitrate(cursor.getInt(offset + 10));
        entity.setMusic_type(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLyrics(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocalPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProgress(cursor.getInt(offset + 14));
        entity.setSpeed(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setState(cursor.getInt(offset + 16));
        entity.setLocal_id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtraData1(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setExtraData2(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCreate_time(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        // share is rebuilt from its stored text only when the column is not NULL.
        entity.setShare(cursor.isNull(offset + 21) ? null : shareConverter.toShare(cursor.getString(offset + 21)));
        entity.setUser_name(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // The stored integer is read as a short and compared with zero: 1 gives true, 0 gives
        // false, and NULL gives null.
        entity.setIs_storage(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setIsChecked(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setSong_type(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setHash(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSong_id(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUniqueId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setMusic_id(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLyrics_type(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
    }

    /**
     * After an insert the framework passes in SQLite's rowid. Because "_id" is the INTEGER PRIMARY
     * KEY alias, that rowid is the new _mid, which is stored on the entity and returned as its
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MusicInfo entity, long rowId) {
        entity.set_mid(rowId);
        return rowId;
    }

    /**
     * The key is the first column of the entity's block, at offset itself; a NULL there yields
     * null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
