package cybemex.project.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import cybemex.project.common.db.entity.RoomTempMsgListRecordEntity;
import cybemex.project.common.db.entity.RoomTempMsgRecordEntity;
import cybemex.project.common.db.entity.UserPayOrderEntity;
import cybemex.project.common.db.gen.DaoMaster;
import cybemex.project.common.db.gen.DaoSession;
import cybemex.project.common.db.gen.UserPayOrderEntityDao;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_datasource.bean.MusicInfo;

/** The greenDAO database (werewolf_db): launch records, handled subscription orders, temp room messages. */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoStoresTest {
    private DaoMaster.DevOpenHelper helper;
    private DaoSession session;

    @Before
    public void open() {
        helper = new DaoMaster.DevOpenHelper(ApplicationProvider.getApplicationContext(), "werewolf_db");
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    @After
    public void close() {
        helper.close();
    }

    @Test
    public void launchJsonIsKeptPerUserAndTypeAndRewrittenInPlace() {
        MiniGameLaunchRecordDaoHelper launch = new MiniGameLaunchRecordDaoHelper(session.getMiniGameLaunchRecordEntityDao());
        launch.insertOrUpdateLaunch("u1", "ludo", "{\"v\":1}");
        launch.insertOrUpdateLaunch("u1", "ludo", "{\"v\":2}");
        launch.insertOrUpdateLaunch("u1", "chess", "{\"v\":3}");
        launch.insertOrUpdateLaunch("u1", "chess", "");
        assertEquals("{\"v\":2}", launch.getLaunch("u1", "ludo"));
        assertEquals("{\"v\":3}", launch.getLaunch("u1", "chess"));
        assertNull(launch.getLaunch("u2", "ludo"));
        assertEquals(2, session.getMiniGameLaunchRecordEntityDao().count());
        launch.destroy();
        assertNull(launch.getLaunch("u1", "ludo"));
    }

    @Test
    public void subscriptionOrdersAreStoredOnceAndDeleted() {
        GooglePaySubsOrderAssitHelper orders = new GooglePaySubsOrderAssitHelper(session.getGooglePaySubsOrderAssitEntityDao());
        orders.insert("GPA.1");
        orders.insert("GPA.1");
        assertTrue(orders.contains("GPA.1"));
        assertEquals(1, session.getGooglePaySubsOrderAssitEntityDao().count());
        orders.delete("GPA.1");
        assertFalse(orders.contains("GPA.1"));

        UserPayOrderEntity pay = new UserPayOrderEntity();
        pay.setUserId("u1");
        pay.setOrderId("GPA.2");
        pay.setPurchaseTime(5L);
        session.getUserPayOrderEntityDao().insert(pay);
        UserPayOrderEntity read = session.getUserPayOrderEntityDao().queryBuilder()
                .where(UserPayOrderEntityDao.Properties.OrderId.eq("GPA.2")).build().unique();
        assertEquals("u1", read.getUserId());
        assertEquals(5L, read.getPurchaseTime());
    }

    @Test
    public void conversationMessagesResolveByOwnerAndTopIsNewest() {
        RoomTempMsgListRecordEntity conversation = new RoomTempMsgListRecordEntity();
        conversation.uniqueId = "key1";
        conversation.roomId = "r1";
        conversation.self = "me";
        conversation.other = "u2";
        session.getRoomTempMsgListRecordEntityDao().insert(conversation);
        for (int i = 1; i <= 3; i++) {
            RoomTempMsgRecordEntity msg = new RoomTempMsgRecordEntity();
            msg.ownerId = i == 3 ? "other-key" : "key1";
            msg.content = "m" + i;
            msg.date = new Date(i * 1000L);
            msg.unread = true;
            session.getRoomTempMsgRecordEntityDao().insert(msg);
        }
        session.clear();
        RoomTempMsgListRecordEntity loaded = session.getRoomTempMsgListRecordEntityDao().queryBuilder().list().get(0);
        List<RoomTempMsgRecordEntity> msgs = loaded.getMsgs();
        assertEquals(2, msgs.size());
        assertEquals("m2", loaded.getTop().content);
        assertTrue(loaded.getTop().unread);
        assertEquals(new Date(2000L), loaded.getTop().date);
    }

    /** A changed copy of a stored song: update writes its state to the song's row. */
    @Test
    public void musicUpdateWritesTheChangedState() throws Exception {
        MusicInfoDaoHelper music = new MusicInfoDaoHelper(session.getMusicInfoDao());
        MusicInfo song = new MusicInfo();
        song.play_url = "http://127.0.0.1/a.mp3";
        music.insert(song);
        MusicInfo changed = new MusicInfo();
        changed.play_url = song.play_url;
        changed.state = 7;
        music.update(changed);
        int state = 0;
        for (int i = 0; i < 30 && state != 7; i++) {
            Thread.sleep(100);
            try (Cursor row = session.getDatabase().rawQuery("SELECT STATE FROM MUSIC_INFO", null)) {
                row.moveToFirst();
                state = row.getInt(0);
            }
        }
        assertEquals(7, state);
    }

    private static EmotionPackage emotion(String type, long rev) {
        EmotionPackage p = new EmotionPackage();
        p.type = type;
        p.name = type + rev;
        p.rev = rev;
        return p;
    }

    @Test
    public void emojiPackagesKeptPerUserAndTypeAndReplacedOnNewRevision() {
        com.cybemex.lib_datasource.GlobalUserState.getGlobalState().setUserId("u1");
        EmojiPackageDaoHelper emojis = new EmojiPackageDaoHelper(session.getEmojiPackageEntityDao());
        emojis.addEmojiPackage("u1", emotion("cats", 1));
        emojis.addEmojiPackage("u1", emotion("cats", 1));
        emojis.addEmojiPackage("u1", emotion("cats", 2));
        emojis.addEmojiPackage("u1", emotion("dogs", 1));
        List<EmotionPackage> stored = emojis.getEmojiList("u1");
        assertEquals(2, stored.size());
        assertEquals(2, emojis.getEmojiEntity("u1", "cats").getRev());
        assertEquals("cats2", emojis.getEmojiEntity("u1", "cats").getName());
        assertNull(emojis.getEmojiList("u2"));
        emojis.removeEmojiPackage("u1", emotion("dogs", 1));
        assertNull(emojis.getEmojiEntity("u1", "dogs"));
    }
}
