package rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** Rooms JS enters: an unknown id, the amateur quick match (rooms/enter-from-js.steps). */
@RunWith(RobolectricTestRunner.class)
public class EnterFromJsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** An id nobody holds is refused with the server's message; the amateur match enters the held pre_simple room. */
    @Test
    public void anUnknownRoomIsRefusedAndTheAmateurMatchEntersARoom() throws Exception {
        AppStart start = RoomsJobs.run("enter-from-js.steps");

        assertTrue(RoomsJobs.log(start).contains("toast: This room does not exist"));
        assertTrue(RoomsJobs.report(start, "unknown-room").contains("showing: com.cybemex.gamewolfenglish.MainActivity"));
        String room = RoomsJobs.report(start, "quick-amateur-room");
        assertTrue(room, room.contains("showing: werewolf.WereWolfGameActivity") && room.contains("Beginners' table") && room.contains("8451"));
        assertEquals(1, backend.clientCount("8451"));
    }
}
