package cybemex.project.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cybemex.gamewolfenglish.R;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

/**
 * join-leave.steps: another member joins and takes seat 3 (pushes), then leaves: the seat and the
 * title bar's online count (the room's online list: Ann and Ana, then Ann) follow.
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
        Map<String, String> online = new HashMap<>();
        VoiceRoomSteps.run("src/test/resources/steps/voiceroom/join-leave.steps", (report, start) -> {
            seat.put(report, String.join(" ", start.visibleTexts()));
            online.put(report, ((TextView) start.showing().findViewById(R.id.tv_online_number)).getText().toString());
        });

        assertTrue(seat.get("voice-joined"), seat.get("voice-joined").contains("Ana"));
        assertFalse(seat.get("voice-left"), seat.get("voice-left").contains("Ana"));
        assertEquals("", LantaRenDataSourceManager.getInstance().findUserByPosition(3).id);
        assertEquals("2", online.get("voice-joined"));
        assertEquals("1", online.get("voice-left"));
    }
}
