package werewolf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The sheriff election nobody runs for (sheriff-nobody.steps). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfSheriffNobodyTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** A result without positions (nobody ran) closes the election dialog. */
    @Test
    public void resultWithoutPositionsClosesTheElection() throws Exception {
        AppStart start = WerewolfJobs.run("sheriff-nobody.steps");

        assertTrue(WerewolfJobs.texts(start, "werewolf-sheriff-nobody-apply").contains("Run for sheriff"));
        String result = WerewolfJobs.texts(start, "werewolf-sheriff-nobody-result");
        assertFalse(result, result.contains("Run for sheriff"));
    }
}
