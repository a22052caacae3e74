package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.family.en_new.FamilyListActivity;
import com.cybemex.lib_common.old.family.en_new.FamilyListFragment;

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

    /**
     * The list shows the stand-in's two families; one opened from it is applied to, and once approved Ann is a member.
     * Having left it, Ann creates a family, and the list she comes back to is reloaded with it.
     */
    @Test
    public void twoFamiliesListedAndOneJoined() throws Exception {
        AppStart start = SocialJobs.run("family-list.steps");

        String list = SocialJobs.texts(start, "family-list");
        assertTrue(list, list.contains("Fm patriarch: Bob, Wolf Den") && list.contains("Moon Pack"));
        assertTrue(start.log().contains("toast: Your application to join the family has been sent"));
        String joined = SocialJobs.texts(start, "family-joined");
        assertTrue(joined, joined.contains("Wolf Den") && joined.contains("Ann"));
        assertEquals(FamilyListActivity.class, start.showing().getClass());
        // The new family is the list's third item, below the screen's end, so the list's own items are read.
        FamilyListFragment page = (FamilyListFragment) ((FamilyListActivity) start.showing()).fragments.get(1);
        assertTrue(page.adapter.getItemCount() + " families", page.families.stream().anyMatch(family -> family.name.equals("Star Club")));
    }
}
