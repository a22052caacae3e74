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

import cybemex.project.voice.dialog.VoiceChangeTitleDialog;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import server.BackendServer;
import social.SocialJobs;

/** The room type job (voiceroom2/room-settings.steps, then room-type.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class RoomTypeTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** The master picks Sing in the name dialog's type grid: it is sent, and the server's push gives the room that type. */
    @Test
    public void theMasterChangesTheRoomType() throws Exception {
        AppStart start = SocialJobs.run("voiceroom2/room-settings.steps");
        // as the room settings' name row opens it (see RoomSettingsTest)
        new VoiceChangeTitleDialog(start.showing(), LantaRenConfig.getRoomTitle(), LantaRenConfig.getRoomType()).show();
        start.follow().runSteps(new File("src/test/resources/steps/voiceroom2/room-type.steps"));

        assertTrue(SocialJobs.texts(start, "type-dialog").contains("Sing"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("update_title") && f.contains("sing")));
        assertTrue(start.log().contains("toast: The room settings changed"));
        assertEquals("sing", LantaRenDataSourceManager.getInstance().getRoomConfig().room_info.child_type);
    }
}
