package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.lib_common.chat.bean.ConversationMsgListRequest;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.db.ConversationMsgDBHelper;
import com.cybemex.lib_common.helper.MiniGameRecordDaoHelper;
import com.cybemex.lib_datasource.bean.Friend;
import com.cybemex.lib_datasource.bean.SingleChat;
import com.cybemex.lib_datasource.database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.chat.model.BlockEntity;
import app.chat.model.ChatMessageEntity;
import app.chat.model.RoomMemberEntity;
import app.chat.model.RoomTempRecordEntity;
import app.chat.model.UserPayOrderEntity;
import app.database.KeyValueDaoHelper;
import app.database.MiniGameLaunchRecordHelper;
import app.database.EmojiDaoHelper;
import app.database.MusicDaoHelper;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_datasource.bean.MusicInfo;

/** The Room database of the app (friends, chats, messages, orders, mini-game records). */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseStoresTest {
    private AppDatabase db;

    @Before
    public void open() {
        Context context = ApplicationProvider.getApplicationContext();
        AppDatabase.initDatabase(context);
        db = AppDatabase.getInstance();
    }

    @After
    public void close() {
        db.close();
    }

    private static Friend friend(String id, String name, boolean online, boolean top, long time) {
        Friend f = new Friend();
        f._id = "_" + id;
        f.id = id;
        f.name = name;
        f.online = online;
        f.in_top = top;
        f.updateTime = time;
        return f;
    }

    private static List<String> ids(List<Friend> friends) {
        List<String> out = new ArrayList<>();
        for (Friend f : friends) out.add(f.id);
        return out;
    }

    @Test
    public void friendsPageOnlineFirstThenPinnedThenNewestAndSearchDeleteOffline() {
        FriendDao dao = db.getFriendDao();
        dao.insert(friend("a", "Anna", false, false, 10), friend("b", "Bob", true, false, 5),
                friend("c", "Carl", false, true, 1), friend("d", "Dora", false, false, 20));
        assertEquals(List.of("b", "c", "d", "a"), ids(dao.listByPage(0, 10)));
        assertEquals(List.of("d", "a"), ids(dao.listByPage(1, 2)));
        assertEquals(List.of("b"), ids(dao.listOnline()));
        assertEquals(List.of("a"), ids(dao.searchPage("%nn%", 0, 10)));

        dao.insert(friend("a", "Anna2", false, false, 10));
        assertEquals("Anna2", dao.findById("a").name);
        dao.delete("a");
        assertNull(dao.findById("a"));
        dao.setAllOffline();
        assertTrue(dao.listOnline().isEmpty());
    }

    @Test
    public void chatsNewestFirstAndHistoryPagesBeforeTime() {
        SingleChatDao chats = db.getSingleChatDao();
        for (int i = 1; i <= 3; i++) {
            SingleChat c = new SingleChat();
            c.ui.id = "u" + i;
            c.msg_time = i * 100;
            c.unread_count = i;
            chats.insert(c);
        }
        List<SingleChat> page = chats.getPage(0, 2);
        assertEquals("u3", page.get(0).ui.id);
        assertEquals("u2", page.get(1).ui.id);
        chats.markAllRead();
        assertEquals(0, chats.getById("u1").unread_count);

        ConversationMsgDao msgs = db.getConversationMsgDao();
        for (int t = 1; t <= 5; t++) {
            ChatMessageEntity m = new ChatMessageEntity();
            m.conversationId = "c1";
            m.msgId = "m" + t;
            m.msgFromId = "me";
            m.msgTime = t * 1000;
            m.msgState = t == 2 ? 9 : 1;
            msgs.insert(m);
        }
        List<ChatMessageEntity> before = msgs.findByConversationStateBefore("c1", 1, 5000, 0, 2);
        assertEquals("m4", before.get(0).msgId);
        assertEquals("m3", before.get(1).msgId);
        assertEquals(2, before.size());
        assertEquals(4, msgs.findByConversationAndSender("c1", "me", 9, 7, 8).size());
    }

    @Test
    public void historyPagesKeepMessagesThatShareThePageBoundaryTime() throws Exception {
        ConversationMsgDao msgs = db.getConversationMsgDao();
        for (int i = 1; i <= 3; i++) {
            ChatMessageEntity m = new ChatMessageEntity();
            m.conversationId = "c2";
            m.msgId = "s" + i;
            m.content = "{\"_id\":\"s" + i + "\",\"cov_data\":{\"mType\":1}}";
            m.msgTime = 1000;
            m.msgState = 32;
            msgs.insert(m);
        }
        ConversationMsgDBHelper helper = new ConversationMsgDBHelper(msgs);
        ConversationMsgListRequest request = new ConversationMsgListRequest();
        List<String> shown = new ArrayList<>();
        for (int page = 0; page < 2; page++) {
            BlockingQueue<List<ConversationMsgWrapper>> got = new LinkedBlockingQueue<>();
            helper.queryList("me", "c2", 2, request, 2, got::add);
            List<ConversationMsgWrapper> list = got.poll(10, TimeUnit.SECONDS);
            for (ConversationMsgWrapper w : list) {
                shown.add(w.getMsg()._id);
            }
            // the next page starts before the oldest message shown, as the chat page asks for it
            if (!list.isEmpty()) {
                request.from = list.get(0).getMsg()._id;
            }
        }
        assertEquals(List.of("s2", "s3", "s1"), shown);
    }

    @Test
    public void payOrdersKeyedByOrderIdAndOnlyExistingRowsUpdated() {
        KeyValueDaoHelper orders = new KeyValueDaoHelper();
        UserPayOrderEntity o = new UserPayOrderEntity();
        o.userId = "u1";
        o.orderId = "GPA.1";
        orders.insert(o);
        assertTrue(orders.hasKey("GPA.1"));
        orders.updateValue("u1", "GPA.1", "token");
        orders.updateValue("u2", "GPA.2", "none");
        assertEquals("token", orders.getByUserAndOrder("u1", "GPA.1").otherData1);
        assertEquals(1, orders.getAll().size());
        orders.removeByKey("GPA.1");
        assertTrue(!orders.hasKey("GPA.1"));
    }

    @Test
    public void miniGameRecordsAndLaunchJsonPerUserAndType() {
        MiniGameRecordDaoHelper records = new MiniGameRecordDaoHelper();
        String id = records.addMiniGameRecord("game", "user1", "ludo", 30, 60);
        records.addMiniGameRecord("game", "user1", "chess", 10, 20);
        records.addMiniGameRecord("game", "user2", "ludo", 5, 5);
        assertEquals(2, records.getMiniGameReocrd("user1").size());
        assertEquals(30, records.getMiniGameRecord("user1", "ludo").get(0).game_score_record_value);
        records.removeMiniGameRecord("user1", "ludo", id);
        assertTrue(records.getMiniGameRecord("user1", "ludo").isEmpty());

        MiniGameLaunchRecordHelper launch = new MiniGameLaunchRecordHelper();
        launch.saveLaunchJson("user1", "ludo", "{\"a\":1}");
        launch.saveLaunchJson("user1", "ludo", "{\"a\":2}");
        launch.saveLaunchJson("user1", "ludo", "");
        assertEquals("{\"a\":2}", launch.getLaunchJson("user1", "ludo"));
        assertNull(launch.getLaunchJson("user2", "ludo"));
        assertEquals(1, db.getMiniGameLaunchRecordDao().listByUserId("user1").size());
    }

    @Test
    public void roomSessionRecordsDeletedPerRoomAndUser() {
        TempMsgRecordDao sessions = db.getTempMsgRecordDao();
        for (String room : new String[]{"r1", "r2"}) {
            RoomTempRecordEntity e = new RoomTempRecordEntity();
            e.roomId = room;
            e.selfId = "me";
            sessions.insert(e);
        }
        assertEquals(2, sessions.selectByUserId("me").size());
        sessions.deleteByRoomAndUser("r1", "me");
        assertNull(sessions.findByRoomAndUser("r1", "me"));
        assertEquals(1, sessions.selectByUserId("me").size());
    }

    @Test
    public void musicKeyedByHashOfPlayUrlAndRenamedByOId() {
        MusicDaoHelper music = new MusicDaoHelper();
        MusicInfo song = new MusicInfo();
        song.id = "s1";
        song.play_url = "http://127.0.0.1/a.mp3";
        String oId = song.obtainOId();
        music.insertMusic(song);
        MusicInfo other = new MusicInfo();
        other.id = "s2";
        other.play_url = "http://127.0.0.1/b.mp3";
        other.obtainOId();
        music.insertMusic(other);

        music.removeMusic(oId, "My song");
        assertEquals("My song", db.getMusicInfoDao().query(oId).alias);
        assertEquals("", db.getMusicInfoDao().queryById("s2").alias);
        assertEquals(2, music.getAllMusic().size());
    }

    @Test
    public void savedMusicIsStored() {
        MusicDaoHelper music = new MusicDaoHelper();
        MusicInfo song = new MusicInfo();
        song.id = "s1";
        song.play_url = "http://127.0.0.1/a.mp3";
        String oId = song.obtainOId();
        music.saveMusic(song);
        assertEquals(1, music.getAllMusic().size());
        assertEquals("s1", db.getMusicInfoDao().query(oId).id);
    }

    private static EmotionPackage emotion(String type, long rev) {
        EmotionPackage p = new EmotionPackage();
        p.type = type;
        p.name = type;
        p.rev = rev;
        return p;
    }

    @Test
    public void emojiPackagesStoredPerUserAndReplacedOnNewRevision() {
        com.cybemex.lib_datasource.GlobalUserState.getGlobalState().setUserId("u1");
        EmojiDaoHelper emojis = new EmojiDaoHelper();
        emojis.addEmojiPackage("u1", emotion("cats", 1));
        emojis.addEmojiPackage("u1", emotion("dogs", 1));
        emojis.addEmojiPackage("u1", emotion("cats", 2));
        emojis.addEmojiPackage("", emotion("birds", 1));
        List<EmotionPackage> stored = emojis.getEmojiPackages("u1");
        assertEquals(2, stored.size());
        assertEquals(2, emojis.getEmoji("u1", "cats").getRevision());
        emojis.removeEmojiPackage("u1", emotion("dogs", 1));
        assertNull(emojis.getEmoji("u1", "dogs"));
        assertTrue(emojis.getEmojiPackages("u2").isEmpty());
    }

    private static RoomMemberEntity member(String room, String other, int unread) {
        RoomMemberEntity m = new RoomMemberEntity();
        m.roomId = room;
        m.self = "me";
        m.other = other;
        m.uniqueId = room + "-" + other;
        m.unread = unread;
        return m;
    }

    @Test
    public void roomTempChatsSumUnreadPerRoomAndClearPerUser() {
        TempMsgListDao rooms = db.getTempMsgListDao();
        rooms.insert(member("r1", "a", 2));
        rooms.insert(member("r1", "b", 3));
        rooms.insert(member("r2", "a", 7));
        assertEquals(5, rooms.sumUnread("r1", "me"));
        assertEquals(0, rooms.sumUnread("r9", "me"));
        rooms.setUnreadByRoomSelfOther("r1", "me", "a", 0);
        assertEquals(3, rooms.sumUnread("r1", "me"));
        assertEquals(7, rooms.sumUnread("r2", "me"));
        rooms.deleteByRoomSelfOther("r1", "me", "b");
        assertNull(rooms.findByRoomSelfOther("r1", "me", "b"));
        assertEquals(1, rooms.listByRoomAndSelf("r1", "me").size());

        TempMsgBlackDao blocks = db.getTempMsgBlackDao();
        BlockEntity block = new BlockEntity();
        block.roomId = "r1";
        block.selfId = "me";
        block.blockId = "a";
        blocks.insert(block);
        assertEquals("a", blocks.findBlackBean("r1", "me", "a").blockId);
        assertNull(blocks.findBlackBean("r2", "me", "a"));
        blocks.deleteByRoomAndSelf("r1", "me");
        assertNull(blocks.findBlackBean("r1", "me", "a"));
    }
}
