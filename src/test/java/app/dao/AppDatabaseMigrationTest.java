package app.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.lib_datasource.bean.Friend;
import com.cybemex.lib_datasource.database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import app.chat.model.MessageEntity;

/** A database file written by the first schema version opens at version 5 with its rows kept. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseMigrationTest {

    @Test
    public void versionOneFileMigratesToTheCurrentSchemaKeepingFriends() {
        Context context = ApplicationProvider.getApplicationContext();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("werewolf_en_database"), null);
        old.execSQL("CREATE TABLE IF NOT EXISTS `Friend` (`_id` TEXT NOT NULL, `sex` INTEGER NOT NULL, `name` TEXT, `image` TEXT, `signature` TEXT, `status` TEXT, `uid` INTEGER NOT NULL, `id` TEXT, `remark` TEXT, `in_top` INTEGER NOT NULL, `online` INTEGER NOT NULL, `in_room` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `experience` INTEGER, `win` INTEGER, `lose` INTEGER, `escape` INTEGER, `level` INTEGER, PRIMARY KEY(`_id`))");
        old.execSQL("CREATE TABLE IF NOT EXISTS `PayOrder` (`id` INTEGER, `userId` TEXT, `orderId` TEXT, `packageName` TEXT, `productId` TEXT, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT, `purchaseData` TEXT, `signature` TEXT, `otherData1` TEXT, `otherData2` TEXT, `orderState` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE IF NOT EXISTS `PayAssit` (`id` INTEGER, `orderId` TEXT, `extra1` TEXT, `extra2` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE IF NOT EXISTS `ConversationMsgDBEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversationId` TEXT, `content` TEXT, `msgId` TEXT, `msgTime` INTEGER NOT NULL, `success` INTEGER NOT NULL, `msgState` INTEGER NOT NULL, `localFilePath` TEXT, `reserved1` TEXT, `reserved2` TEXT, `msgFromId` TEXT, `msgToId` TEXT)");
        old.execSQL("CREATE TABLE IF NOT EXISTS `SingleChat` (`primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT, `last_read_at` TEXT, `last_msg_at` TEXT, `unread_count` INTEGER NOT NULL, `last_msg_text` TEXT, `msg_time` INTEGER NOT NULL, `id` TEXT, `sex` INTEGER, `name` TEXT, `image` TEXT)");
        old.execSQL("INSERT INTO `Friend` (`_id`, `sex`, `uid`, `id`, `name`, `in_top`, `online`, `in_room`, `update_time`) VALUES (?, 1, 7, ?, ?, 1, 0, 0, 5)",
                new Object[]{"_f1", "f1", "Old friend"});
        old.setVersion(1);
        old.close();

        AppDatabase.initDatabase(context);
        AppDatabase db = AppDatabase.getInstance();
        Friend friend = db.getFriendDao().findById("f1");
        assertEquals("Old friend", friend.name);
        assertEquals(true, friend.in_top);

        MessageEntity msg = new MessageEntity();
        msg.ownerId = "room-key";
        msg.lobby = true;
        msg.unread = 1;
        msg.createdAt = new Date(5000);
        db.getTempMsgDao().insert(msg);
        assertEquals(1, db.getTempMsgDao().findFirstByOwner("room-key").unread);
        assertEquals(new Date(5000), db.getTempMsgDao().findFirstByOwner("room-key").createdAt);
        assertEquals(5, db.getOpenHelper().getReadableDatabase().getVersion());
        db.close();
    }
}
