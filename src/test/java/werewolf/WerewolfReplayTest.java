package werewolf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A finished game's replay from the room's message list (replay.steps). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfReplayTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** The game's detail puts its replay in the message list; a tap opens the replay's page. */
    @Test
    public void theGamesDetailOpensItsReplay() throws Exception {
        AppStart start = WerewolfJobs.run("replay.steps");

        String opened = String.valueOf(start.printedBy("click id/id_werewolf_msg_type_judge_replay"));
        assertTrue(opened, opened.contains("https://replay.invalid/werewolf/8301/1"));
        assertTrue(WerewolfJobs.report(start, "replay").contains("dialog: game.dialog.ReplayDialog"));
        assertFalse(WerewolfJobs.report(start, "replay-closed").toString().contains("ReplayDialog"));
    }
}
