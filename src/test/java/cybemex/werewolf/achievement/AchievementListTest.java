package cybemex.werewolf.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.BackendServer;

/** The achievement list opened from JS: src/test/resources/steps/rewards/achievements.steps. */
@RunWith(RobolectricTestRunner.class)
public class AchievementListTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void jsOpensTheStandInsAchievementsTheirDetailAndFilter() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/rewards/achievements.steps"));

        assertEquals(AchievementListActivity.class, start.showing().getClass());
        // the signed-in user's achievements are the ones asked for
        assertEquals("u310001", backend.lastRequest("/werewolf/honor/list").query.get("user_id"));
        String list = String.valueOf(start.printedBy("report achievements"));
        assertTrue(list, list.contains("True sight") && list.contains("Clairvoyant") && list.contains("Healer"));
        String detail = String.valueOf(start.printedBy("report achievement-detail"));
        assertTrue(detail, detail.contains("Find a werewolf at night") && detail.contains("Reached on 2023-11-14"));
        // the witch's group only
        assertTrue(start.visibleTexts().contains("Healer"));
        assertFalse(start.visibleTexts().contains("True sight"));
    }
}
