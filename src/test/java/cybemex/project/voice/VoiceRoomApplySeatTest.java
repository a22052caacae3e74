package cybemex.project.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

/**
 * apply-seat.steps: in a room that takes applications, a free seat asks the user to apply; the
 * application goes to the stand-in, and the owner's accept (force_seat) seats the user: the "seated"
 * tip shows and the speak bar gives them the talk button.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomApplySeatTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void anApplicationGoesOutAndTheOwnersAcceptSeatsTheUserWithTheTalkButton() throws Exception {
        List<String> log = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/voiceroom/apply-seat.steps")).log();

        String asked = VoiceRoomSteps.textsOf(log, "`report voice-apply-asked`");
        assertTrue(asked, asked.contains("Apply for seat 4"));
        String applied = VoiceRoomSteps.textsOf(log, "`report voice-applied`");
        assertFalse(applied, applied.contains("Ann"));
        String accepted = VoiceRoomSteps.textsOf(log, "`report voice-accepted`");
        assertTrue(accepted, accepted.contains("Ann"));
        assertTrue(accepted, accepted.contains("The host brought you onto a seat") && accepted.contains("Hold to talk"));
        assertEquals("Ann", LantaRenDataSourceManager.getInstance().findUserByPosition(4).name);
    }
}
