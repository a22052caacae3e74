package cybemex.project.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.gamewolfenglish.MainActivity;
import com.cybemex.gamewolfenglish.start.AppStart;
import com.gme.TMG.ITMGContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import cybemex.project.voice.activity.LantaRenActivity;
import cybemex.project.voice.dialog.VoiceLeaveDialog;
import server.BackendServer;

/**
 * leave.steps: in the voice room, back asks whether to leave; the confirm tells the server, leaves
 * the voice channel and the room socket, and the main screen shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomLeaveTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void theConfirmLeavesSocketAndVoiceRoomAndShowsTheMainScreen() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/voiceroom/leave.steps"));

        List<String> log = start.log();
        int asked = VoiceRoomSteps.indexOf(log, "`report voice-leave-asked`");
        assertEquals("showing: " + LantaRenActivity.class.getName(), log.get(asked + 1));
        assertTrue(log.subList(asked, asked + 4).contains("dialog: " + VoiceLeaveDialog.class.getName()));
        assertEquals(MainActivity.class, start.showing().getClass());
        assertTrue(backend.received().stream().anyMatch(frame -> frame.replace("\\", "").contains("\"type\":\"leave\"")));
        assertEquals(0, backend.clientCount("7007"));
        assertFalse(ITMGContext.GetInstance(ApplicationProvider.getApplicationContext()).IsRoomEntered());
    }
}
