package cybemex.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.BackendServer;

/** The Unity-hosted pet home opened from JS, then a friend's room: src/test/resources/steps/unity_pet_home.steps. */
@RunWith(RobolectricTestRunner.class)
public class PetHomeTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void jsOpensThePetHomeItGetsTheFriendsAndTakesTheUserToARoom() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/unity_pet_home.steps"));

        assertTrue(start.printedBy("report pethome-loaded").stream().anyMatch(l -> l.contains(UnityActivity.class.getName())));
        // the home is sent the app's backend as its host
        assertTrue(start.log().stream().anyMatch(l -> l.startsWith("start activity: " + UnityActivity.class.getName()) && l.contains("host=" + backend.baseUrl() + ",")));
        assertTrue(new File(UnityResourceManager.INSTANCE.getResourcePath(UnityActivity.JIAYUAN), "home.json").exists());
        assertTrue(UnityPlayer.sentMessages.stream().anyMatch(m -> m.contains("friend_info") && m.contains("pet_home_lv")));
        assertEquals("7008", new JSONObject(backend.lastRequest("/server/get").body).getString("room_id"));
    }
}
