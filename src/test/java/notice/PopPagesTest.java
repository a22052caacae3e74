package notice;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cybemex.lib_common.global.AnnouncePopWebActivity;
import com.cybemex.lib_common.global.GlobalWebActivity;
import social.SocialJobs;

/** The pop pages job (notice/pop-pages.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class PopPagesTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** notice/pop-pages.steps: the launcher's pop tip and a pushed pop page show; in a room a low one waits. */
    @Test
    public void thePopPagesShow() throws Exception {
        AppStart start = SocialJobs.run("notice/pop-pages.steps");

        assertTrue(String.join("\n", SocialJobs.report(start, "pop-tips")).contains("showing: " + AnnouncePopWebActivity.class.getName()));
        assertTrue(String.join("\n", SocialJobs.report(start, "pop-page")).contains("showing: " + GlobalWebActivity.class.getName()));
        // one copy: its relaunch on page load reaches the running page
        assertTrue(start.printedBy("show_web").stream().filter(l -> l.startsWith("start activity: " + GlobalWebActivity.class.getName())).count() == 1);
        // in a voice room the level 4 page waits (not started and closed over and over), then shows once the room is left
        assertTrue(String.join("\n", SocialJobs.report(start, "pop-room")).contains("showing: cybemex.project.voice.activity.LantaRenActivity"));
        assertTrue(start.log().stream().filter(l -> l.startsWith("start activity: " + GlobalWebActivity.class.getName()) && l.contains("/pop/low")).count() == 1);
    }
}
