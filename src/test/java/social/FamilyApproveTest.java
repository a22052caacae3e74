package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.family.FamilyApproveListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The approve-an-applicant job (family-approve.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class FamilyApproveTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** The owner sees who applied, with the reason (and the back's word), and approving makes the applicant a member. */
    @Test
    public void theOwnerApprovesAnApplicant() throws Exception {
        AppStart start = SocialJobs.run("family-approve.steps");

        assertEquals(FamilyApproveListActivity.class, start.showing().getClass());
        String applications = SocialJobs.texts(start, "family-applications");
        assertTrue(applications, applications.startsWith("visible texts: [Back, Family applications") && applications.contains("Cat wants to join the cubs"));
        assertTrue(SocialJobs.texts(start, "family-approved").contains("Approved"));
        assertTrue(start.log().stream().anyMatch(line -> line.contains("/group/members/g1001 -> 200") && line.contains("\"name\":\"Cat\"")));
    }
}
