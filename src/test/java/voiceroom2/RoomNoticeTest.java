package voiceroom2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.raltafen.dialog.FMNoticeDialog;
import server.BackendServer;
import social.SocialJobs;

/** The room notice job (voiceroom2/room-notice.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class RoomNoticeTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The master saves the room's notice from the title bar's notice dialog; the server keeps it
     * for the room and gives it back to the dialog opened again and to another member's app.
     */
    @Test
    public void theMasterSetsTheNoticeAndAMemberReadsIt() throws Exception {
        AppStart start = SocialJobs.run("voiceroom2/room-notice.steps");

        assertTrue(String.join("\n", SocialJobs.report(start, "notice-open")).contains("dialog: " + FMNoticeDialog.class.getName()));
        assertTrue(start.log().contains("toast: Saved"));
        assertEquals("7102", new JSONObject(backend.lastRequest("/room/setNotice").body).getString("room_id"));
        assertTrue(start.log().stream().anyMatch(l -> l.contains("/room/getNotice?room_id=7102 -> 200") && l.contains("Be kind, no spam")));
        String reopened = SocialJobs.texts(start, "notice-reopened");
        assertTrue(reopened, reopened.contains("Be kind, no spam"));
    }
}
