package werewolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.common.RechargeActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.List;

import server.BackendServer;

/**
 * A gift in a room (steps/gifts/room_gift.steps): from the werewolf room's gift button, a player
 * picks a receiver and sends a gift from the gift panel through the room socket, paid from her
 * money on the stand-in; a second one with too little money left is refused and opens the
 * recharge screen; another player's gift arrives and plays on the gift board; the room's messages
 * hold both gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aGiftSentInTheRoomIsPaidAndShownAndTooLittleMoneyOpensTheRecharge() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.runSteps(new File("src/test/resources/steps/gifts/room_gift.steps"));

        List<String> sent = WerewolfJobs.sent(backend, "send_gift_v1");
        assertEquals(2, sent.size());
        JSONObject gift = new JSONObject(sent.get(0));
        assertEquals("u200001", gift.getString("peer_id"));
        assertEquals("rose", gift.getString("gift_type"));
        assertTrue(WerewolfJobs.texts(start, "gift_panel").contains("Owen"));
        assertTrue(start.log().stream().anyMatch(line -> line.startsWith("http GET /stub/money") && line.contains("\"dim\":50")));
        List<String> refused = WerewolfJobs.report(start, "not_enough_money");
        assertTrue(refused.toString(), refused.get(1).endsWith(RechargeActivity.class.getName()));
        assertTrue(start.log().contains("toast: Not enough dim"));
        assertTrue(WerewolfJobs.texts(start, "gift_received"), WerewolfJobs.texts(start, "gift_received").contains("1 Owen sends, to 3 Wendy, x1"));
        assertEquals(2, Collections.frequency(WerewolfJobs.messageList(start.showing()), "Rose"));
    }
}
