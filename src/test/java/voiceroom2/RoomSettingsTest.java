package voiceroom2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.common.activity.RoomEditContentActivity;
import server.BackendServer;
import social.SocialJobs;

/** The room settings job (voiceroom2/room-settings.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The master renames the room from the settings screen's name row: an empty name and one of
     * three letters are refused (at least 4 characters) and not sent; the new one is sent to the
     * server, which sends it back: the title bar and the settings, opened again, show it.
     */
    @Test
    public void theMasterRenamesTheRoomAndAnEmptyNameIsRefused() throws Exception {
        AppStart start = SocialJobs.run("voiceroom2/room-settings.steps");

        assertTrue(String.join("\n", SocialJobs.report(start, "settings-screen")).contains("Country or region, Malaysia"));
        assertTrue(String.join("\n", SocialJobs.report(start, "settings-name")).contains("showing: " + RoomEditContentActivity.class.getName()));
        assertTrue(String.join("\n", SocialJobs.report(start, "settings-name-refused")).contains("showing: " + RoomEditContentActivity.class.getName()));
        assertEquals(2, start.log().stream().filter(line -> line.equals("toast: The title must have at least 4 characters")).count());
        assertTrue(String.join("\n", SocialJobs.report(start, "settings-name-short")).contains("showing: " + RoomEditContentActivity.class.getName()));
        assertTrue(backend.received().stream().filter(f -> f.contains("update_title")).allMatch(f -> f.contains("Late night talk")));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("update_title") && f.contains("Late night talk")));
        assertTrue(start.log().contains("toast: The room settings changed"));
        assertEquals("Late night talk", LantaRenConfig.getRoomTitle());
        assertTrue(SocialJobs.texts(start, "settings-name-title-bar").startsWith("visible texts: [Late night talk, 7102"));
        assertTrue(SocialJobs.texts(start, "settings-name-shown").contains("Room name, Late night talk"));
    }
}
