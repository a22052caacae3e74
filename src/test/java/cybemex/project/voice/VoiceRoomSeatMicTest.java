package cybemex.project.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.model.EnterRoomResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.gme.engine.GmeEngineManager;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

/**
 * seat-mic.steps: the user taps a free seat; the stand-in seats them (its up_seat push) and the seat
 * shows them; holding the talk button opens the GME stand-in's mic and the seat speaks, letting go
 * closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomSeatMicTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aFreeSeatTakesTheUserAndTheTalkButtonOpensTheMic() throws Exception {
        Map<String, String> seat = new HashMap<>();
        Map<String, Integer> mic = new HashMap<>();
        VoiceRoomSteps.run("src/test/resources/steps/voiceroom/seat-mic.steps", (report, start) -> {
            EnterRoomResult.EnterRoomUserItem user = LantaRenDataSourceManager.getInstance().findUserByPosition(2);
            seat.put(report, user == null ? "" : user.name + (user.speaking ? " speaking" : ""));
            mic.put(report, GmeEngineManager.getInstance(RuntimeEnvironment.getApplication()).getMicState());
        });

        assertEquals("Ann", seat.get("voice-seated"));
        assertEquals("Ann speaking", seat.get("voice-mic-on"));
        assertEquals(1, (int) mic.get("voice-mic-on"));
        assertEquals("Ann", seat.get("voice-mic-off"));
        assertEquals(0, (int) mic.get("voice-mic-off"));
    }
}
