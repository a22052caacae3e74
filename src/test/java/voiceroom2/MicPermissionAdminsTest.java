package voiceroom2;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import social.SocialJobs;

/**
 * The mic permission job (voiceroom2/mic-permission-admins.steps) with an admin list; its own class,
 * as a second run of the job in MicPermissionTest's process starts from the state the first left.
 */
@RunWith(RobolectricTestRunner.class)
public class MicPermissionAdminsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** An admin list with the master before Leo: Leo is listed once, with the role he holds. */
    @Test
    public void aMemberOnTheAdminListIsListedOnce() throws Exception {
        AppStart start = SocialJobs.run("voiceroom2/mic-permission-admins.steps");

        String list = SocialJobs.texts(start, "mic-permission");
        assertTrue(list, list.contains("Leo, May speak"));
        assertTrue(list, list.indexOf("Leo") == list.lastIndexOf("Leo"));
    }
}
