package rooms;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** A werewolf room made from the wolf_create dialog (rooms/create-werewolf.steps). */
@RunWith(RobolectricTestRunner.class)
public class CreateWerewolfRoomTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** The hot flags show their words; a short password refused; the Easy room made with its password and the flag's country, and open. */
    @Test
    public void aWerewolfRoomIsMadeFromItsDialogAndOpens() throws Exception {
        AppStart start = RoomsJobs.run("create-werewolf.steps");

        assertTrue(RoomsJobs.report(start, "create-werewolf-flag").contains("Country, Thailand, Malaysia, Indonesia, Thailand, Vietnam, Philippines]"));
        assertTrue(RoomsJobs.log(start).contains("toast: Please enter a 4-digit password"));
        String sent = backend.lastRequest("/room/create_v2").body;
        assertTrue(sent, sent.contains("\"type\":\"pre_simple\"") && sent.contains("\"password\":\"1234\""));
        assertTrue(sent, sent.contains("\"country_code\":\"TH\""));
        String room = RoomsJobs.report(start, "create-werewolf-room");
        assertTrue(room, room.contains("showing: werewolf.WereWolfGameActivity") && room.contains("1234") && room.contains("6-10 people"));
    }
}
