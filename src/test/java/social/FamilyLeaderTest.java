package social;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A family leader's profile and his family's members (family-leader.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class FamilyLeaderTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** The leader's profile shows the family he founded; its members list shows him online. */
    @Test
    public void theLeadersProfileShowsHisFamilyAndItsMembersTheirStatus() throws Exception {
        AppStart start = SocialJobs.run("family-leader.steps");

        String profile = SocialJobs.texts(start, "leader-profile");
        assertTrue(profile, profile.contains("Wolf Den") && profile.contains("Family leader"));
        String members = SocialJobs.texts(start, "leader-family-members");
        assertTrue(members, members.contains("Bob") && members.contains("Online"));
    }
}
