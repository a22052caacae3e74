package voiceroom2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.setting.VoiceNewSettingActivity;
import server.BackendServer;
import social.SocialJobs;

/** The room type job (voiceroom2/room-type.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class RoomTypeTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The master picks Sing in the room settings' type sheet: it is sent, and the server's answer gives
     * the room that type, which the settings show and a rename sends; the new name shows in the title bar.
     */
    @Test
    public void theMasterChangesTheRoomType() throws Exception {
        AppStart start = SocialJobs.run("voiceroom2/room-type.steps");

        assertTrue(String.join("\n", SocialJobs.report(start, "type-settings")).contains("showing: " + VoiceNewSettingActivity.class.getName()));
        assertTrue(SocialJobs.texts(start, "type-sheet").contains("Sing"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("update_title") && f.contains("sing")));
        assertTrue(start.log().contains("toast: The room settings changed"));
        assertEquals("sing", LantaRenDataSourceManager.getInstance().getRoomConfig().room_info.child_type);
        // opened again, the settings show the new type; a new name goes with it
        String shown = SocialJobs.texts(start, "type-shown");
        assertTrue(shown, shown.contains("Room type, Sing"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("Sing along") && f.contains("\\\"type\\\":\\\"sing\\\"")));
        assertTrue(SocialJobs.texts(start, "type-title-bar").startsWith("visible texts: [Sing along, 7102"));
    }
}
