package gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import social.SocialJobs;

/** A gift on a square post (steps/gifts/square_gift.steps). */
@RunWith(RobolectricTestRunner.class)
public class SquareGiftTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** Each rose goes through the post gift request, paid; JS hears each result with its code; the author's gift history lists the two. */
    @Test
    public void aSquareGiftIsPaidAndReportedToJs() throws Exception {
        AppStart start = SocialJobs.run("gifts/square_gift.steps");

        GiftJobs.paidTwiceThenRecharge(start, "square_not_enough_money");
        List<String> ends = start.log().stream().filter(line -> line.contains("ACTION_SQUARE_SEND_GIFT_END")).collect(Collectors.toList());
        assertEquals(ends.toString(), 3, ends.size());
        assertTrue(ends.toString(), ends.get(0).contains("code\\\":1000") && ends.get(1).contains("code\\\":1000") && ends.get(2).contains("code\\\":1008"));
        assertTrue(ends.get(1), ends.get(1).contains("post7") && ends.get(1).contains("\\\"popular\\\":40"));
        // the two paid roses are kept for the post's author: his gift history lists them
        String history = SocialJobs.texts(start, "square_gift_history");
        assertTrue(history, history.split("Gina, Rose x 1", -1).length - 1 == 2);
    }
}
