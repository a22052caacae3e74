package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The family page job (family-page.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class FamilyPageTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * A family's page (its back and share with their words) and members; Join, Cancel, Join opens
     * the dialog again; a too short reason is refused by the dialog, a longer one applies and the
     * owner's list holds it; the family's rooms page shows its back's word.
     */
    @Test
    public void aFamilysPageShowsItsMembersAndTakesAnApplication() throws Exception {
        AppStart start = SocialJobs.run("family-page.steps");

        assertTrue(SocialJobs.texts(start, "family-page").startsWith("visible texts: [Back, Share, Wolf Den"));
        assertTrue(SocialJobs.texts(start, "family-members").contains("Bob"));
        assertTrue(start.log().contains("toast: Please write why you want to join"));
        assertTrue(SocialJobs.texts(start, "family-apply-again").contains("Cancel, Confirm"));
        assertTrue(SocialJobs.texts(start, "family-apply").contains("Cancel, Confirm"));
        assertEquals(1, backend.hits("/group/member/join_v2"));
        assertEquals("Let me in, I play every night", new JSONObject(backend.lastRequest("/group/member/join_v2").body).getString("reason"));
        assertEquals(FamilyInfoActivity.class, start.showing().getClass());
        assertTrue(SocialJobs.texts(start, "family-applied").contains("Requested"));
        assertTrue(SocialJobs.texts(start, "family-rooms").startsWith("visible texts: [Back, Den talk"));
        assertTrue(start.log().stream().anyMatch(line -> line.contains("/group/member/require_list_v2") && line.contains("\"join_reason\":\"Let me in, I play every night\"")));
    }
}
