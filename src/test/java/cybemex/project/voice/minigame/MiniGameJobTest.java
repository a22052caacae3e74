package cybemex.project.voice.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.BackendServer;

/** A mini game started from JS in a room and played to its end: src/test/resources/steps/minigame_web.steps. */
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
        assertEquals(MiniGameActivity.class, start.showing().getClass());
        assertTrue(backend.received().stream().anyMatch(frame -> frame.contains("game_result") && frame.contains("score")));
        assertTrue(start.visibleTexts().contains("You lost"));
    }
}
