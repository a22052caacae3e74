package voiceroom3;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.R;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import social.SocialJobs;

/** Two gifts sent in a voice room (gifts/voice_popularity.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class GiftPopularityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** The room's popularity counts every gift sent in it: two roses of 20 make 40. */
    @Test
    public void theRoomsPopularityCountsBothGifts() throws Exception {
        AppStart start = SocialJobs.run("gifts/voice_popularity.steps");

        assertEquals("40", ((TextView) start.showing().findViewById(R.id.room_popularity)).getText().toString());
    }
}
