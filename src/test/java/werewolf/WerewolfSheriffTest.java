package werewolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import server.BackendServer;

/** The sheriff election (sheriff.steps). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfSheriffTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * Wendy runs; as a candidate she may give up; the vote record lists who voted for whom and
     * who ran; the elected dialog names her seat.
     */
    @Test
    public void wendyRunsAndIsElected() throws Exception {
        AppStart start = WerewolfJobs.run("sheriff.steps");

        assertTrue(WerewolfJobs.texts(start, "werewolf-sheriff-apply").contains("Sheriff election"));
        assertEquals(Collections.singletonList("{\"apply\":true}"), WerewolfJobs.sent(backend, "apply"));
        assertTrue(WerewolfJobs.texts(start, "werewolf-sheriff-candidates").contains("Give up"));
        String votes = WerewolfJobs.texts(start, "werewolf-sheriff-votes");
        assertTrue(votes, votes.contains("Day 1 Sheriff vote") && votes.contains("Vote result: , 2, 1, 3, 4, 2, Ran for sheriff, 2, 4"));
        String elected = WerewolfJobs.texts(start, "werewolf-sheriff-elected");
        assertTrue(elected, elected.matches("(?s).*Sheriff elected, \\ds, 2.*"));
        String speech = WerewolfJobs.texts(start, "werewolf-sheriff-speech");
        assertTrue(speech, speech.contains("Sheriff candidates"));
    }
}
