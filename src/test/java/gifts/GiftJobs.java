package gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.common.RechargeActivity;

import java.util.List;
import java.util.stream.Collectors;

import server.BackendServer;
import social.SocialJobs;

/**
 * What the jobs of gifts sent outside a room (steps/gifts/*_gift.steps) share: Gina (250 diamonds)
 * sends Hugo two 100-diamond roses, paid on the stand-in; the third is refused (1008) and opens the
 * recharge screen. Each job has a test class of its own: the app's bridge keeps its handlers from a
 * first launch, so a second login by ID in the same process does not open the login screen.
 */
final class GiftJobs {

    private GiftJobs() {
    }

    /** The money read after each send: 150, 50, and 50 again after the refusal, which opened the recharge. */
    static void paidTwiceThenRecharge(AppStart start, String refusedReport) {
        List<String> money = start.log().stream().filter(line -> line.startsWith("http GET /stub/money")).collect(Collectors.toList());
        assertEquals(3, money.size());
        assertTrue(money.toString(), money.get(0).contains("\"dim\":150") && money.get(1).contains("\"dim\":50") && money.get(2).contains("\"dim\":50"));
        List<String> refused = SocialJobs.report(start, refusedReport);
        assertTrue(refused.toString(), refused.get(1).endsWith(RechargeActivity.class.getName()));
        assertTrue(start.log().contains("toast: Not enough dim"));
    }

    /** The gift messages (mType 101) the stand-in got for the receiver. */
    static long giftMessagesTo(BackendServer backend, String receiver) {
        return backend.received().stream().filter(f -> f.contains("cs_cp2p") && f.contains("\\\"mType\\\":101") && f.contains(receiver)).count();
    }
}
