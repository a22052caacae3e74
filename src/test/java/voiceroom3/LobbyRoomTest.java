package voiceroom3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import social.SocialJobs;

/** The lobby room (voiceroom3/lobby.steps) from the start: entered by JS's way back to the hall, its halls listed, another entered. */
@RunWith(RobolectricTestRunner.class)
public class LobbyRoomTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * JS's way back to the hall opens the lobby in the stand-in's first hall with both halls in its
     * switcher; a tap on the second sends change_room, the room's connection is then there, the
     * lobby shows that hall and a chat line pushed into it.
     */
    @Test
    public void theLobbyListsItsHallsAndEntersAnother() throws Exception {
        AppStart start = SocialJobs.run("voiceroom3/lobby.steps");

        String open = String.join("\n", SocialJobs.report(start, "lobby-open"));
        assertTrue(open, open.contains("showing: cybemex.project.voice.lobby.LobbyRoomActivity"));
        assertTrue(open, open.contains("Game hall 1") && open.contains("Game hall 2"));
        assertEquals(1, backend.received().stream().filter(f -> f.contains("change_room") && f.contains("7402")).count());
        assertEquals(1, backend.clientCount("7402"));
        assertEquals(0, backend.clientCount("7401"));

        String hall2 = String.join("\n", SocialJobs.report(start, "lobby-hall2"));
        assertTrue(hall2, hall2.contains("7402") && !hall2.contains("7401"));
        assertTrue(hall2, hall2.contains("Anyone for a game?"));
    }
}
