package notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.MainActivity;
import com.cybemex.gamewolfenglish.announce.AnnounceDialog;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import social.SocialJobs;

/** The announcements job (notice/announcements.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * Once React is ready the server's announcements pop up from the home queue; the notice centre
     * JS opens lists them again, and with none left it says so and closes.
     */
    @Test
    public void theServersAnnouncementsPopUpAndTheNoticeCentreListsThem() throws Exception {
        AppStart start = SocialJobs.run("notice/announcements.steps");

        String popup = SocialJobs.texts(start, "notice-popup");
        assertTrue(popup, popup.contains("Server maintenance") && popup.contains("Back at 10:00") && popup.contains("New gifts"));
        assertTrue(SocialJobs.report(start, "notice-popup").contains("dialog: " + AnnounceDialog.class.getName()));
        String centre = SocialJobs.texts(start, "notice-centre");
        assertTrue(centre, centre.contains("Server maintenance") && centre.contains("Three new gifts in the store"));
        assertTrue(backend.hits("/announcement/list") >= 3);
        assertTrue(start.log().contains("toast: No new announcements"));
        assertTrue(SocialJobs.report(start, "notice-centre-empty").stream().noneMatch(l -> l.contains(AnnounceDialog.class.getName())));
        assertEquals(MainActivity.class, start.showing().getClass());
    }
}
