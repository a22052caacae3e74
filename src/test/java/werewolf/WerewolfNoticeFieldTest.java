package werewolf;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import social.SocialJobs;

/** The werewolf room notice job (werewolf/notice.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class WerewolfNoticeFieldTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** werewolf/notice.steps: the field holds the notice's text, and a new one is saved. */
    @Test
    public void theNoticeFieldHoldsTheNoticeText() throws Exception {
        AppStart start = SocialJobs.run("werewolf/notice.steps");

        assertTrue(SocialJobs.texts(start, "notice-field").contains("[Oldnotice, OK]"));
        assertTrue(start.log().stream().anyMatch(l -> l.contains("\"text\":\"Be fair, no cheating\"")));
    }
}
