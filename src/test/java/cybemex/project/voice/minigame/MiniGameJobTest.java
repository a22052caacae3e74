package cybemex.project.voice.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.chat.ConversationActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import server.BackendServer;

/**
 * A mini game started from JS in a room and played to its end, then a chat with its opponent:
 * src/test/resources/steps/minigame_web.steps.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameJobTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void jsStartsTheGameTheServerServesForTheRoomAndItsResultShows() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/minigame_web.steps"));

        JSONObject asked = new JSONObject(backend.lastRequest("/server/get").body);
        assertEquals("gobang", asked.getString("level"));
        assertEquals("42", asked.getString("room_id"));
        List<String> result = start.printedBy("report minigame-result");
        assertTrue(result.toString(), result.contains("showing: " + MiniGameActivity.class.getName())
                && result.stream().anyMatch(line -> line.startsWith("visible texts: ") && line.contains("You lost")));
        assertTrue(backend.received().stream().anyMatch(frame -> frame.contains("game_result") && frame.contains("score")));
        // the opponent (the room's other user) is known: the result's Chat opens the conversation with Rival
        assertTrue(start.printedBy("click Chat").stream().anyMatch(line -> line.startsWith("start activity: " + ConversationActivity.class.getName())
                && line.contains("userId='90002', userSex=0, userName='Rival'")));
    }
}
