package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The family list job (family-list.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class FamilyListTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** The list shows the stand-in's two families; one opened from it is applied to, and once approved Ann is a member. */
    @Test
    public void twoFamiliesListedAndOneJoined() throws Exception {
        AppStart start = SocialJobs.run("family-list.steps");

        String list = SocialJobs.texts(start, "family-list");
        assertTrue(list, list.contains("Fm patriarch: Bob, Wolf Den") && list.contains("Moon Pack"));
        assertTrue(start.log().contains("toast: Your application to join the family has been sent"));
        assertEquals(FamilyInfoActivity.class, start.showing().getClass());
        String joined = SocialJobs.texts(start, "family-joined");
        assertTrue(joined, joined.contains("Wolf Den") && joined.contains("Ann"));
    }
}
