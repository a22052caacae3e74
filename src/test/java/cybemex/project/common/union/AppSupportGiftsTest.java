package cybemex.project.common.union;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** JS asks the bridge for the gifts the app supports and receives the stand-in's manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppSupportGiftsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void jsAsksForTheSupportedGiftsAndReceivesThem() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.runSteps(new File("src/test/resources/steps/app-support-gifts.steps"));

        List<String> log = start.log();
        int asked = -1;
        for (int i = 0; i < log.size(); i++) {
            if (log.get(i).contains("`action ACTION_GET_APP_SUPPORT_GIFTS {}`")) {
                asked = i;
            }
        }
        assertTrue(asked >= 0);
        assertTrue(log.subList(asked, log.size()).stream().anyMatch(l -> l.startsWith("JS would receive")
                && l.contains("ACTION_APP_SUPPORT_GIFTS") && l.contains("Rose") && l.contains("Ring")));
    }
}
