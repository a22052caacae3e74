package social;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The family settings job (family-settings.steps) from the start: a rename and a background. */
@RunWith(RobolectricTestRunner.class)
public class FamilySettingsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** The saved name is the family page's name afterwards; the picked background is the family's current one. */
    @Test
    public void theRenameShowsOnTheFamilyPageAndTheBackgroundIsPicked() throws Exception {
        AppStart start = SocialJobs.run("family-settings.steps");

        assertTrue(start.log().contains("toast: Done"));
        String page = SocialJobs.texts(start, "family-renamed");
        assertTrue(page, page.contains("Sun Pack") && !page.contains("Cubs"));
        assertTrue(start.log().stream().anyMatch(line -> line.contains("/group/background/get -> 200")
                && line.contains("\"current\":{\"image_id\":\"bg-forest\"")));
    }
}
