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

/** The magician's swap and the wolf king's take-away (skills.steps). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfSkillsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The magician's swap of seats 3 and 5 goes to the server zero-based, as 2 and 4; after the
     * wolf king in seat 2 takes seat 3 away, the notice board names both seats.
     */
    @Test
    public void theMagiciansSwapAndTheWolfKingsTakeAway() throws Exception {
        AppStart start = WerewolfJobs.run("skills.steps");

        assertTrue(WerewolfJobs.report(start, "magician-swap").contains("dialog: game.dialog.WereWolfMagicianDialog"));
        assertEquals(Collections.singletonList("{\"positions\":[2,4]}"), WerewolfJobs.sent(backend, "exchange"));
        String board = WerewolfJobs.texts(start, "wolf-king-took-away");
        assertTrue(board, board.contains("Seat 2 shot Seat 3"));
    }
}
