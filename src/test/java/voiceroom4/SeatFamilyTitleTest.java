package voiceroom4;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import social.SocialJobs;

/** A seat card's family title (voiceroom4/seat-family-title.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class SeatFamilyTitleTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** The family's own name for the member's title is shown (VoiceSeatDialog lines 688-693). */
    @Test
    public void theFamilysOwnTitleNameShows() throws Exception {
        AppStart start = SocialJobs.run("voiceroom4/seat-family-title.steps");

        String card = SocialJobs.texts(start, "seat-family-title");
        assertTrue(card, card.contains("Leo, ID:100002"));
        assertTrue(card, card.contains("Big Sister"));
    }
}
