package rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The spectate list (rooms/spectate.steps). */
@RunWith(RobolectricTestRunner.class)
public class SpectateTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** The held werewolf rooms listed with their players; a picked country's only (Thailand, then Malaysia); a tap enters one. */
    @Test
    public void theSpectateListShowsTheRoomsAndEntersOne() throws Exception {
        AppStart start = RoomsJobs.run("spectate.steps");

        String list = RoomsJobs.report(start, "spectate-list");
        assertTrue(list, list.contains("Mia") && list.contains("Leo") && list.contains("Zoe"));
        String th = RoomsJobs.report(start, "spectate-thailand");
        assertTrue(th, th.contains("Niran") && !th.contains("Mia") && !th.contains("Zoe") && !th.contains("Aziz"));
        String my = RoomsJobs.report(start, "spectate-malaysia");
        assertTrue(my, my.contains("Zoe") && my.contains("Aziz") && !my.contains("Niran") && !my.contains("Mia"));
        String room = RoomsJobs.report(start, "spectate-room");
        assertTrue(room, room.contains("showing: werewolf.WereWolfGameActivity") && room.contains("Cupid game"));
        assertEquals(1, backend.clientCount("8462"));
    }
}
