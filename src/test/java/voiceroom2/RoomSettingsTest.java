package voiceroom2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cybemex.project.voice.activity.LantaRenActivity;
import cybemex.project.voice.dialog.VoiceChangeTitleDialog;
import server.BackendServer;
import social.SocialJobs;

/** The room settings job (voiceroom2/room-settings.steps, then room-settings-sheet.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The master renames the room from the room settings: a name under four characters is refused
     * and not sent; the new one is sent to the server, and once the server pushes it the room holds it.
     */
    @Test
    public void theMasterRenamesTheRoomAndTooShortANameIsRefused() throws Exception {
        AppStart start = SocialJobs.run("voiceroom2/room-settings.steps");
        assertEquals(LantaRenActivity.class, start.showing().getClass());
        // as the room settings' name row opens it (the settings sheet waits on the room's title bar)
        new VoiceChangeTitleDialog(start.showing(), LantaRenConfig.getRoomTitle(), LantaRenConfig.getRoomType()).show();
        start.follow().runSteps(new File("src/test/resources/steps/voiceroom2/room-settings-sheet.steps"));

        assertTrue(SocialJobs.report(start, "settings-name").stream().anyMatch(l -> l.contains("dialog: " + VoiceChangeTitleDialog.class.getName())));
        assertTrue(SocialJobs.report(start, "settings-name-refused").stream().anyMatch(l -> l.contains("VoiceChangeTitleDialog")));
        assertTrue(start.log().contains("toast: Tip title length"));
        assertTrue(backend.received().stream().noneMatch(f -> f.contains("update_title") && f.contains("\\\"ab\\\"")));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("update_title") && f.contains("Late night talk")));
        assertTrue(start.log().contains("toast: The room settings changed"));
        assertEquals("Late night talk", LantaRenConfig.getRoomTitle());
    }
}
