package werewolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The match from the match dialog, left once with its confirm, then found (match.steps). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfMatchTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The team match is sent from the match dialog and the server's start shows the matching
     * team; leaving asks first, sends the cancel, and the server's cancel takes the team away.
     * The room match is sent, and the match found starts the game with the role card.
     */
    @Test
    public void theOwnerMatchesLeavesOnceWithItsConfirmAndTheMatchFoundStartsTheGame() throws Exception {
        AppStart start = WerewolfJobs.run("match.steps");

        assertEquals(1, WerewolfJobs.sent(backend, "start_merge").size());
        String team = WerewolfJobs.texts(start, "team-matching");
        assertTrue(team, team.contains("Back to room") && team.contains("Wendy") && team.contains("Sam"));
        assertTrue(WerewolfJobs.report(start, "match-exit-confirm").contains("dialog: werewolf.dialog.WerewolfMatchExitConfirmDialog"));
        assertEquals(1, WerewolfJobs.sent(backend, "cancel_merge").size());
        assertFalse(WerewolfJobs.texts(start, "match-left").contains("Back to room"));
        assertEquals(1, WerewolfJobs.sent(backend, "start_pair").size());
        assertTrue(WerewolfJobs.report(start, "match-found").toString().contains("Your role: Seer"));
    }
}
