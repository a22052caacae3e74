package cybemex.project.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.engine.context.impl.LantaRenContextImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import app.room2.ChatManager;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

/**
 * seat-mic.steps: the user taps a free seat; the stand-in seats them (its up_seat push) and the seat
 * shows them; seated, the user may speak.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomSeatMicTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aFreeSeatTakesTheUser() throws Exception {
        List<String> log = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/voiceroom/seat-mic.steps")).log();

        String seated = VoiceRoomSteps.textsOf(log, "`report voice-seated`");
        assertTrue(seated, seated.contains("Ann"));
        assertEquals("Ann", LantaRenDataSourceManager.getInstance().findUserByPosition(2).name);
        // seated, the talk button may open the mic (it is pressed and held, which steps can't do)
        assertTrue(((LantaRenContextImpl) ChatManager.instance.getChatService()).isSpeakingAllowed());
    }
}
