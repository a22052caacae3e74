package cybemex.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A Unity-hosted game opened from JS and played to its end: src/test/resources/steps/unity_block.steps. */
@RunWith(RobolectricTestRunner.class)
public class UnityGameTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void jsOpensTheBlockGameItsPackageLoadsAndTheGameGetsTheUser() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/unity_block.steps"));

        assertTrue(start.printedBy("report unity-loaded").stream().anyMatch(l -> l.contains(UnityActivity.class.getName())));
        assertTrue(UnityPlayer.sentMessages.stream().anyMatch(m -> m.contains("LoadGame") && m.contains("game_block_hero")));
        assertTrue(new File(UnityResourceManager.INSTANCE.getResourcePath(UnityActivity.BLOCK), "game.json").exists());
        assertTrue(UnityPlayer.sentMessages.stream().anyMatch(m -> m.contains("user_info") && m.contains("100003")));
        assertNotEquals(UnityActivity.class, start.showing().getClass());
    }
}
