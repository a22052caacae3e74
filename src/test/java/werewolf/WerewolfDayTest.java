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

/** A day (day.steps): speeches in turn, skipping one's own, the vote and its result. */
@RunWith(RobolectricTestRunner.class)
public class WerewolfDayTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The board shows the speech and its countdown; Wendy's own turn shows her seat's countdown
     * and her skip ends her speech; her vote is the tapped seat, and the result marks the voted
     * player dead.
     */
    @Test
    public void speechesTheVoteAndItsResult() throws Exception {
        AppStart start = WerewolfJobs.run("day.steps");

        String speech = WerewolfJobs.texts(start, "werewolf-day-speech");
        assertTrue(speech, speech.matches("(?s).*1, Owen, 2, Wendy.*Seat 1 is speaking, 5\\d,.*"));
        String own = WerewolfJobs.texts(start, "werewolf-own-speech");
        assertTrue(own, own.matches("(?s).*1, Owen, 5\\d, 2, Wendy.*"));
        assertEquals(1, WerewolfJobs.sent(backend, "end_speech").size());
        assertTrue(WerewolfJobs.report(start, "werewolf-vote").contains("dialog: game.dialog.VoteSelectDialog"));
        assertEquals(Collections.singletonList("{\"position\":3}"), WerewolfJobs.sent(backend, "vote"));
        assertTrue(WerewolfJobs.texts(start, "werewolf-vote-result").contains("4, Sam, Voted out"));
    }
}
