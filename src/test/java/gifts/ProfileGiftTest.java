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

/** A gift from a profile (steps/gifts/profile_gift.steps). */
@RunWith(RobolectricTestRunner.class)
public class ProfileGiftTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** The rose goes to him as a gift message, paid; his gift history and his profile's gift tile list the two roses from Gina. */
    @Test
    public void aProfileGiftIsPaidAndListedInHisGiftHistory() throws Exception {
        AppStart start = SocialJobs.run("gifts/profile_gift.steps");

        // a gift message carries no count: the rose's long press offers none
        assertTrue(SocialJobs.texts(start, "profile_long_press").endsWith("Rose\n100]"));
        GiftJobs.paidTwiceThenRecharge(start, "profile_not_enough_money");
        assertEquals(3, GiftJobs.giftMessagesTo(backend, "u421002"));
        String history = SocialJobs.texts(start, "profile_gift_history");
        assertTrue(history, history.split("Gina, Rose x 1", -1).length - 1 == 2 && !history.contains("No gifts yet"));
        // his profile opened again: its gift tile shows the two roses received
        String profile = SocialJobs.texts(start, "profile_gifts_received");
        assertTrue(profile, profile.contains("Rose, x2") && !profile.contains("No gifts yet"));
    }
}
