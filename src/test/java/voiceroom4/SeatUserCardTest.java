package voiceroom4;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.common.activity.PictureBrowseActivity;
import social.SocialJobs;

/** The seat card job (voiceroom4/seat-user.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class SeatUserCardTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** A new user's card shows level 0; a card with photos shows them, and a photo opens full size. */
    @Test
    public void anotherUsersCardShowsWithAndWithoutPhotos() throws Exception {
        AppStart start = SocialJobs.run("voiceroom4/seat-user.steps");

        String card = SocialJobs.texts(start, "seat-user-new");
        assertTrue(card, card.contains("Max, ID:100003, Lv.0"));
        assertTrue(SocialJobs.texts(start, "seat-user-photos").contains("Leo, ID:100002"));
        assertTrue(String.join("\n", SocialJobs.report(start, "seat-user-photo-open")).contains("showing: " + PictureBrowseActivity.class.getName()));
        assertTrue(SocialJobs.texts(start, "seat-user-photo-open").contains("1/2"));
    }
}
