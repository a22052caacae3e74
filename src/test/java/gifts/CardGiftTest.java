package gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import social.SocialJobs;

/** A gift from a user card (steps/gifts/card_gift.steps). */
@RunWith(RobolectricTestRunner.class)
public class CardGiftTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** The rose goes to him as a gift message, paid; the stand-in keeps the two paid roses for him. */
    @Test
    public void aUserCardGiftIsPaidAndKeptForTheReceiver() throws Exception {
        AppStart start = SocialJobs.run("gifts/card_gift.steps");

        assertTrue(SocialJobs.texts(start, "card_gift_panel").contains("Gift to somebody: Hugo"));
        GiftJobs.paidTwiceThenRecharge(start, "card_not_enough_money");
        assertEquals(3, GiftJobs.giftMessagesTo(backend, "u422002"));
        String history = start.log().stream().filter(line -> line.startsWith("http POST /gift/history")).findFirst().orElse("");
        assertEquals(history, 2, history.split("\"from\":\"u422001\"", -1).length - 1);
    }
}
