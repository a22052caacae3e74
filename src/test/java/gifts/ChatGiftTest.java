package gifts;

import static org.junit.Assert.assertEquals;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import social.SocialJobs;

/** A gift in a private chat (steps/gifts/chat_gift.steps). */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** Each rose goes as the chat's gift message, paid; the chat shows a gift line for each. */
    @Test
    public void aChatGiftIsPaidAndShowsItsLine() throws Exception {
        AppStart start = SocialJobs.run("gifts/chat_gift.steps");

        GiftJobs.paidTwiceThenRecharge(start, "chat_not_enough_money");
        assertEquals(3, GiftJobs.giftMessagesTo(backend, "u420002"));
        String lines = SocialJobs.texts(start, "chat_gift_lines");
        assertEquals(lines, 3, lines.split("Rose", -1).length - 1);
    }
}
