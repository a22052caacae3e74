package cybemex.project.common.effect.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import server.BackendServer;

/**
 * The personal medals from JS (steps/personal_medals.steps): a medal taken from the others is worn
 * last, the new order is saved, and the page reopened wears the medals saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalMedalTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aMedalTappedInTheOthersIsWornLastAndTheOrderIsSaved() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.runSteps(new File("src/test/resources/steps/personal_medals.steps"));

        // the first medals drawn without a manifest asked for it
        assertTrue(backend.hits("/medal_effect/android") > 0);
        List<String> log = start.log();
        assertTrue(log.contains("visible texts: [Back, Done, Gold, Star, Wolf]"));
        assertTrue(log.contains("visible texts: [Back, Done, Gold, Wolf, Star]"));
        assertEquals("r1,r3,", new JSONObject(backend.lastRequest("/medal/set_sort").body).getString("role_ids"));
        assertTrue(log.contains("toast: Medals saved"));
        assertTrue(log.contains("finished: " + PersonalMedalActivity.class.getName()));
        // the page reopened wears the medals saved: Gold and Wolf, Star among the others
        List<String> reopened = log.subList(log.lastIndexOf("finished: " + PersonalMedalActivity.class.getName()), log.size());
        assertTrue(reopened.toString(), reopened.contains("visible texts: [Back, Done, Gold, Wolf, Star]"));
    }
}
