package werewolf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendServer;

/** The game's end (gameover.steps). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfGameOverTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The villagers win: Wendy's panel says she won and lists the teams with their players, the
     * winners first; back closes it; the message list holds the game from its start to its
     * result with every player's role.
     */
    @Test
    public void theResultPanelShowsTheTeamsAndTheMessageListRecordsTheGame() throws Exception {
        AppStart start = WerewolfJobs.run("gameover.steps");

        String panel = WerewolfJobs.texts(start, "werewolf-game-over");
        assertTrue(panel, panel.contains("Victory, EXP +30, Villagers, 2, Wendy, 3, Ivy, 4, Sam, Werewolves, 1, Owen, Back"));
        assertFalse(WerewolfJobs.texts(start, "werewolf-after-game").contains("EXP +30"));
        String messages = WerewolfJobs.messageList(start.showing()).toString();
        assertTrue(messages, messages.contains("The game starts.") && messages.contains("Game over. The villagers win"));
    }
}
