package rooms;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** An FM room with a password made from the create dialog (rooms/create-fm.steps). */
@RunWith(RobolectricTestRunner.class)
public class CreateFmRoomTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** Three digits refused; the room made with its password, open as an FM room with its title. */
    @Test
    public void anFmRoomWithAPasswordIsMadeAndOpens() throws Exception {
        AppStart start = RoomsJobs.run("create-fm.steps");

        assertTrue(RoomsJobs.log(start).contains("toast: Please enter a 4-digit password"));
        String sent = backend.lastRequest("/room/create_v2").body;
        assertTrue(sent, sent.contains("\"type\":\"fm\"") && sent.contains("\"password\":\"4826\"") && sent.contains("\"title\":\"Moonlit Porch\""));
        String room = RoomsJobs.report(start, "create-fm-room");
        assertTrue(room, room.contains("showing: cybemex.project.raltafen.RaltaFenActivity") && room.contains("Moonlit Porch"));
        assertTrue(RoomsJobs.log(start).contains("RaltaFenActivity extras{GAME_TYPE=fm, password=4826}"));
    }
}
