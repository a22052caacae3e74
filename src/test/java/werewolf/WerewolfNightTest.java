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

/** A night's choices (night.steps): the wolf's kill, the seer's check, the witch's save. */
@RunWith(RobolectricTestRunner.class)
public class WerewolfNightTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * Each role's dialog lists the players; the tapped seat goes to the server zero-based: the
     * wolf kills seat 3, the seer checks seat 4, the witch saves the killed player in seat 1.
     */
    @Test
    public void eachNightChoiceIsTheTappedSeat() throws Exception {
        AppStart start = WerewolfJobs.run("night.steps");

        assertTrue(WerewolfJobs.report(start, "werewolf-wolf-kill").contains("dialog: werewolf.dialog.WerewolfKillDialog"));
        assertEquals(Collections.singletonList("{\"position\":2}"), WerewolfJobs.sent(backend, "kill"));
        assertTrue(WerewolfJobs.report(start, "werewolf-seer-check").contains("dialog: game.dialog.CheckCardSelectDialog"));
        assertEquals(Collections.singletonList("{\"position\":3}"), WerewolfJobs.sent(backend, "check"));
        assertTrue(WerewolfJobs.texts(start, "werewolf-witch-save").contains("1, Sam, Seat 1 was killed tonight"));
        assertEquals(Collections.singletonList("{\"position\":0}"), WerewolfJobs.sent(backend, "save"));
    }
}
