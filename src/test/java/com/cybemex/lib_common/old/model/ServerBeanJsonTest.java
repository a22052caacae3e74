package com.cybemex.lib_common.old.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.lib_common.old.model.voice.model.VoicePopularBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util4.JsonUtils;

/** Beans read from the server's JSON and the rules the screens read off them. */
@RunWith(RobolectricTestRunner.class)
public class ServerBeanJsonTest {

    @Test
    public void friendReadFromJsonSplitsItsStatusIntoGameStateAndRoom() {
        FriendItem friend = JsonUtils.fromJson("{\"id\":\"u1\",\"name\":\"Ann\",\"sex\":2,"
                + "\"status\":\"3:u1:room-9\",\"game\":{\"win\":4,\"lose\":1,\"level\":7},"
                + "\"vipInfo\":{}}", FriendItem.class);
        assertEquals("Ann", friend.name);
        assertEquals(7, friend.game.level);
        assertEquals(3, friend.turnToGameStatus());
        assertEquals("room-9", friend.getRoomId());
        assertFalse(friend.hasCheck);
    }

    @Test
    public void friendWithoutOrWithBrokenStatusCountsAsIdleWithoutRoom() {
        FriendItem none = JsonUtils.fromJson("{\"id\":\"u2\"}", FriendItem.class);
        assertEquals(1, none.turnToGameStatus());
        assertEquals("", none.getRoomId());
        assertEquals("", none.name);

        FriendItem broken = JsonUtils.fromJson("{\"id\":\"u3\",\"status\":\"x:u3\"}", FriendItem.class);
        assertEquals(1, broken.turnToGameStatus());
        assertEquals("", broken.getRoomId());
    }

    @Test
    public void friendsAreTheSameWhenTheirIdsMatch() {
        FriendItem a = JsonUtils.fromJson("{\"id\":\"u1\",\"name\":\"A\"}", FriendItem.class);
        FriendItem b = JsonUtils.fromJson("{\"id\":\"u1\",\"name\":\"B\"}", FriendItem.class);
        FriendItem c = JsonUtils.fromJson("{\"id\":\"u2\"}", FriendItem.class);
        assertEquals(a, b);
        assertNotEquals(a, c);
        assertFalse(a.equals("u1"));
    }

    @Test
    public void popularityListSortsByNumericScoreHighestFirst() {
        List<VoicePopularBean> list = new ArrayList<>();
        for (String score : new String[]{"20", "100", "3"}) {
            list.add(JsonUtils.fromJson("{\"user_id\":\"u" + score + "\",\"score\":\"" + score + "\"}",
                    VoicePopularBean.class));
        }
        Collections.sort(list);
        assertEquals("100", list.get(0).score);
        assertEquals("20", list.get(1).score);
        assertEquals("3", list.get(2).score);

        // Scores that are not numbers fall back to reverse text order.
        VoicePopularBean x = JsonUtils.fromJson("{\"score\":\"abc\"}", VoicePopularBean.class);
        VoicePopularBean y = JsonUtils.fromJson("{\"score\":\"abd\"}", VoicePopularBean.class);
        assertTrue(x.compareTo(y) > 0);
    }
}
