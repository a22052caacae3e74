package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.family.FamilyTitleListActivity;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** A family's honors and titles from its page (family-honors-titles.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class FamilyHonorsTitlesTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * A member the leader makes an elder keeps the title in the members list reopened and on his
     * profile; the page shows four honors and opens all five; its settings open the titles, and one
     * the family has is set.
     */
    @Test
    public void aFamilysHonorsAndTitlesOpenFromItsPage() throws Exception {
        AppStart start = SocialJobs.run("family-honors-titles.steps");

        assertEquals(1, backend.hits("/group/member/change_title/u200002/elder"));
        String reopened = SocialJobs.texts(start, "family-members-reopened");
        assertTrue(reopened, reopened.contains("Bob, Elder"));
        String profile = SocialJobs.texts(start, "family-elder-profile");
        assertTrue(profile, profile.contains("Wolf Den, Lv.1, Elder"));

        String brief = SocialJobs.texts(start, "family-honors-brief");
        assertTrue(brief, brief.contains("Full Moon") && !brief.contains("Long Howl"));
        assertTrue(SocialJobs.texts(start, "family-honors").contains("Long Howl"));
        assertTrue(SocialJobs.texts(start, "family-titles").contains("Sun Court"));
        assertEquals(FamilyTitleListActivity.class, start.showing().getClass());
        assertTrue(start.log().contains("toast: Saved"));
        assertEquals(1, backend.hits("/group/title/set"));
        assertEquals("moon", new JSONObject(backend.lastRequest("/group/title/set").body).getString("title_type"));
    }
}
