package rooms;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** A voice room made from the create dialog with a cover (rooms/create-voice.steps). */
@RunWith(RobolectricTestRunner.class)
public class CreateVoiceRoomTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** The dialog's labels and default name, a short name refused, a cropped cover uploaded, the room made with it and open. */
    @Test
    public void aVoiceRoomIsMadeWithItsCoverAndOpens() throws Exception {
        AppStart start = RoomsJobs.run("create-voice.steps");

        String dialog = RoomsJobs.report(start, "create-voice-dialog");
        assertTrue(dialog, dialog.contains("Ann's room") && dialog.contains("Voice") && dialog.contains("FM") && dialog.contains("Love"));
        assertTrue(dialog, dialog.contains("Create, Close") && !dialog.contains("Search"));
        String log = RoomsJobs.log(start);
        assertTrue(log.contains("toast: Please enter a room name"));
        assertTrue(!log.contains("This picture format is not supported"));
        String sent = backend.lastRequest("/room/create_v2").body;
        assertTrue(sent, sent.contains("\"type\":\"audio\"") && sent.contains("\"title\":\"Ann's garden\"") && sent.contains("\"country_code\":\"MY\""));
        assertTrue(sent, sent.contains("\"cover\":\"http"));
        String room = RoomsJobs.report(start, "create-voice-room");
        assertTrue(room, room.contains("showing: cybemex.project.voice.activity.LantaRenActivity") && room.contains("Ann's garden"));
    }
}
