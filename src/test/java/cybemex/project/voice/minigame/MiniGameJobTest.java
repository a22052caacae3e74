package cybemex.project.voice.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** A mini game started from JS in a room (src/test/resources/steps/minigame_web.steps, its first steps). */
@RunWith(RobolectricTestRunner.class)
public class MiniGameJobTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void jsStartsTheGameTheServerServesForTheRoom() throws Exception {
        backend.put("/game/list", new JSONObject("{\"games\":[{\"type\":\"gobang\",\"name_i18n\":{\"en\":\"Gobang\"},"
                + "\"icon\":\"\",\"tips\":[],\"url\":\"http://127.0.0.1/games/gobang/index.html\",\"landscape\":false}]}"));
        AppStart start = new AppStart().launch(null);
        start.callNative("onRNInitDone", "[\"\",null]");
        start.callNative("rnStartMiniGameWithRoomId", "[\"42\",\"gobang\"]");
        // a phone gives the new window focus; the launch goes on from there
        start.showing().onWindowFocusChanged(true);
        start.follow();

        assertEquals(MiniGameActivity.class, start.showing().getClass());
        JSONObject asked = new JSONObject(backend.lastRequest("/server/get").body);
        assertEquals("gobang", asked.getString("level"));
        assertEquals("42", asked.getString("room_id"));
        assertTrue(start.visibleTexts().toString().contains("Loading game"));
    }
}
