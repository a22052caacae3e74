package gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.common.RechargeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import server.BackendServer;
import social.SocialJobs;

/**
 * Gifts to a user outside a room (steps/gifts/*_gift.steps): from a private chat, a profile, a user
 * card and a square post, Gina (250 diamonds) sends Hugo two 100-diamond roses, paid on the stand-in;
 * the third is refused (1008) and opens the recharge screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftsOutsideRoomTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** The money read after each send: 150, 50, and 50 again after the refusal. */
    private static void paidTwiceThenRecharge(AppStart start, String refusedReport) {
        List<String> money = start.log().stream().filter(line -> line.startsWith("http GET /stub/money")).collect(Collectors.toList());
        assertEquals(3, money.size());
        assertTrue(money.toString(), money.get(0).contains("\"dim\":150") && money.get(1).contains("\"dim\":50") && money.get(2).contains("\"dim\":50"));
        List<String> refused = SocialJobs.report(start, refusedReport);
        assertTrue(refused.toString(), refused.get(1).endsWith(RechargeActivity.class.getName()));
    }

    /** The gift messages the stand-in got for the receiver. */
    private static long giftMessagesTo(String receiver) {
        return backend.received().stream().filter(f -> f.contains("cs_cp2p") && f.contains("\\\"mType\\\":101") && f.contains(receiver)).count();
    }

    /** In the chat each rose goes as the chat's gift message and shows as a gift line. */
    @Test
    public void aChatGiftIsPaidAndShowsItsLine() throws Exception {
        AppStart start = SocialJobs.run("gifts/chat_gift.steps");

        paidTwiceThenRecharge(start, "chat_not_enough_money");
        assertEquals(3, giftMessagesTo("u420002"));
        String lines = SocialJobs.texts(start, "chat_gift_lines");
        assertTrue(lines, lines.split("Rose", -1).length - 1 == 3);
    }

    /** From the profile the rose goes to him as a gift message; his gift history lists it. */
    @Test
    public void aProfileGiftIsPaidAndListedInHisGiftHistory() throws Exception {
        AppStart start = SocialJobs.run("gifts/profile_gift.steps");

        paidTwiceThenRecharge(start, "profile_not_enough_money");
        assertEquals(3, giftMessagesTo("u421002"));
        String history = SocialJobs.texts(start, "profile_gift_history");
        assertTrue(history, history.contains("Gina") && history.contains("Rose"));
    }

    /** From the user card the same; the stand-in's gift history holds the two paid roses. */
    @Test
    public void aUserCardGiftIsPaidAndKeptForTheReceiver() throws Exception {
        AppStart start = SocialJobs.run("gifts/card_gift.steps");

        paidTwiceThenRecharge(start, "card_not_enough_money");
        assertEquals(3, giftMessagesTo("u422002"));
        String history = start.log().stream().filter(line -> line.startsWith("http POST /gift/history")).findFirst().orElse("");
        assertEquals(history, 2, history.split("\"type\":\"rose\"", -1).length - 1);
    }

    /** On a square post the rose goes through the post gift request; JS hears each result. */
    @Test
    public void aSquareGiftIsPaidAndReportedToJs() throws Exception {
        AppStart start = SocialJobs.run("gifts/square_gift.steps");

        paidTwiceThenRecharge(start, "square_not_enough_money");
        List<String> ends = start.log().stream().filter(line -> line.contains("ACTION_SQUARE_SEND_GIFT_END")).collect(Collectors.toList());
        assertEquals(ends.toString(), 3, ends.size());
        assertTrue(ends.toString(), ends.get(0).contains("code\\\":1000") && ends.get(1).contains("code\\\":1000") && ends.get(2).contains("code\\\":1008"));
        assertTrue(ends.get(1), ends.get(1).contains("post7") && ends.get(1).contains("\\\"popular\\\":40"));
    }
}
