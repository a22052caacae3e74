/*
 * Defines the app's Room database: the annotation lists its entities and schema version, each
 * abstract getter hands out one DAO that Room implements, and a static field holds the
 * process-wide instance. initDatabase or createDatabase must run with a Context before getInstance
 * returns anything but null. After that, callers reach every table through the DAO getters on that
 * instance. Queries may run on the main thread, and the migrations from DatabaseMigrations are
 * applied when an older file is opened.
 */
package com.cybemex.lib_datasource.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.chat.model.BlockEntity;
import app.chat.model.ChatMessageEntity;
import app.chat.model.ItemEntity;
import app.chat.model.MessageEntity;
import app.chat.model.OrderExtraEntity;
import app.chat.model.RoomMemberEntity;
import app.chat.model.RoomTempRecordEntity;
import app.chat.model.UserPayOrderEntity;

import app.dao.ConversationMsgDao;
import app.dao.EmojiDao;
import app.dao.FriendDao;
import app.dao.MiniGameAIRecordDao;
import app.dao.MiniGameLaunchRecordDao;
import app.dao.MiniGameRecordDao;
import app.dao.MusicInfoDao;
import app.dao.PayAssitDao;
import app.dao.PayOrderDao;
import app.dao.SingleChatDao;
import app.dao.TempMsgBlackDao;
import app.dao.TempMsgDao;
import app.dao.TempMsgListDao;
import app.dao.TempMsgRecordDao;

import app.db.migrations.DatabaseMigrations;

import com.cybemex.lib_datasource.bean.Friend;
import com.cybemex.lib_datasource.bean.MiniGameAIRecordEntity;
import com.cybemex.lib_datasource.bean.MiniGameLaunchRecordEntity;
import com.cybemex.lib_datasource.bean.MiniGameRecordEntity;
import com.cybemex.lib_datasource.bean.MusicInfo;
import com.cybemex.lib_datasource.bean.SingleChat;

/**
 * 數據庫基類
 */

@Database(entities = {
        Friend.class,
        UserPayOrderEntity.class,
        OrderExtraEntity.class,
        ChatMessageEntity.class,
        SingleChat.class,
        MusicInfo.class,
        ItemEntity.class,
        MessageEntity.class,
        RoomMemberEntity.class,
        BlockEntity.class,
        RoomTempRecordEntity.class,
        MiniGameAIRecordEntity.class,
        MiniGameLaunchRecordEntity.class,
        MiniGameRecordEntity.class
}, version = 5)
public abstract class AppDatabase extends RoomDatabase {

    // Holds the built database and stays null until createDatabase runs. It is volatile so that a
    // value set on one thread is seen by readers on others. Each createDatabase call replaces it
    // with a newly built instance.
    public volatile static AppDatabase INSTANCE = null;

    public static String databaseName = "";

    // Builds from the application context, not the one passed in, so the database does not hold on
    // to an Activity. The file name is fixed, so every call opens the same file.
    public static void createDatabase(Context context) {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "werewolf_en_database");
        // Room normally rejects queries on the main thread; this lets DAO calls run from UI code,
        // blocking it while they run.
        builder.allowMainThreadQueries();
        // The migrations must cover every step up to version 5. No destructive fallback is set, so
        // Room throws when it opens an older file it cannot migrate.
        builder.addMigrations(DatabaseMigrations.getAllMigrations());
        INSTANCE = builder.build();
    }

    // Returns null until initDatabase or createDatabase has run, so callers depend on that order
    // of calls.
    public static AppDatabase getInstance() {
        return INSTANCE;
    }

    // Room supplies the implementation of each abstract DAO getter, and the DAO it returns works
    // on this database instance.
    public abstract FriendDao getFriendDao();

    public abstract PayAssitDao getPayAssitDao();

    public abstract PayOrderDao getPayOrderDao();

    public abstract ConversationMsgDao getConversationMsgDao();

    public abstract SingleChatDao getSingleChatDao();

    public abstract MusicInfoDao getMusicInfoDao();

    public abstract TempMsgDao getTempMsgDao();

    public abstract TempMsgListDao getTempMsgListDao();

    public abstract TempMsgBlackDao getTempMsgBlackDao();

    public abstract EmojiDao getEmojiDao();

    public abstract TempMsgRecordDao getTempMsgRecordDao();

    public abstract MiniGameAIRecordDao getMiniGameAIRecordDao();

    public abstract MiniGameLaunchRecordDao getMiniGameLaunchRecordDao();

    public abstract MiniGameRecordDao getMiniGameRecordDao();

    // Start-up entry point that only delegates, so calling it a second time rebuilds INSTANCE.
    public static void initDatabase(Context context) {
        createDatabase(context);
    }

}
