package com.cybemex.lib_common.old.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.lib_common.chat.bean.ConversationUnReadRequest;
import com.cybemex.lib_common.old.model.voice.model.VoicePopularBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util4.JsonUtils;
import json.GsonParser;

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

    @Test
    public void userInfoReadFromJsonTellsTheRoomThePrivacyAndTheCouple() {
        UserInfoResult info = JsonUtils.fromJson("{\"id\":\"u9\",\"status\":\"2:u9:room-5:audio\","
                + "\"has_be_friend_req\":1,\"couple\":{\"has_couple\":false,\"name\":\"B\"},"
                + "\"privacy\":{\"state\":66},\"birthday_info\":{\"con_icon\":\"cake.png\"}}",
                UserInfoResult.class);
        assertTrue(info.userHasInRoom());
        assertEquals("room-5", info.getRoomId());
        assertEquals("audio", info.getRoomType());
        assertTrue(info.isCanEnterRoomType());
        assertTrue(info.hasFriendReq());
        // A couple object without has_couple is no couple.
        assertFalse(info.hasCouple());
        // 66 sets the stranger-message and stranger-chat bits, not the gift-history one.
        assertTrue(info.privacy.disableTempMsg());
        assertTrue(info.privacy.enableStrangeChat());
        assertFalse(info.privacy.disableGiftList());
        // is_show defaults to shown, so the icon alone decides.
        assertTrue(info.showBirthDayInfo());
    }

    @Test
    public void userInfoOutsideAnyRoomOrInAGameCannotBeFollowedIn() {
        UserInfoResult idle = JsonUtils.fromJson("{\"id\":\"u1\",\"birthday_info\":{\"is_show\":0,"
                + "\"con_icon\":\"cake.png\"}}", UserInfoResult.class);
        assertFalse(idle.userHasInRoom());
        assertEquals("", idle.getRoomId());
        assertEquals("", idle.getRoomType());
        assertFalse(idle.isCanEnterRoomType());
        assertFalse(idle.showBirthDayInfo());

        UserInfoResult gaming = JsonUtils.fromJson("{\"status\":\"3:u2:room-8:game_wolf\"}",
                UserInfoResult.class);
        assertTrue(gaming.userHasInRoom());
        assertFalse(gaming.isCanEnterRoomType());
    }

    @Test
    public void conversationListRequestSendsItsMsgIdForMatchingTheReply() {
        ConversationUnReadRequest request = new ConversationUnReadRequest();
        assertEquals(request.msg_id, GsonParser.toJsonObject(request).optString("msg_id"));
    }
}
