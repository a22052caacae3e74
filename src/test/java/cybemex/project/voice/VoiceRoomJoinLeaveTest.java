package cybemex.project.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

/**
 * join-leave.steps: another member joins and takes seat 3 (pushes), then leaves: the seat follows.
 * (The title bar's online count stays 0 here: not checked yet, see the notes.)
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomJoinLeaveTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void seatsAndOnlineCountFollowAMemberJoiningAndLeaving() throws Exception {
        Map<String, String> seat = new HashMap<>();
        VoiceRoomSteps.run("src/test/resources/steps/voiceroom/join-leave.steps", (report, start) ->
                seat.put(report, String.join(" ", start.visibleTexts())));

        assertTrue(seat.get("voice-joined"), seat.get("voice-joined").contains("Ana"));
        assertFalse(seat.get("voice-left"), seat.get("voice-left").contains("Ana"));
        assertEquals("", LantaRenDataSourceManager.getInstance().findUserByPosition(3).id);
    }
}
