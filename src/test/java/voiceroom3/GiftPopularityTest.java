package voiceroom3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.R;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import social.SocialJobs;

/** Gifts sent in a voice room (gifts/voice_popularity.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class GiftPopularityTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The room's popularity counts every gift sent in it: two roses of 20 make 40; then the
     * Lantern's x10 goes as one send_gift_v1 of send_count 10, paid ten times (600 - 200 - 300) and
     * counted ten times (40 + 10 x 4); each gift's long press offers its own counts.
     */
    @Test
    public void theRoomsPopularityCountsBothGifts() throws Exception {
        AppStart start = SocialJobs.run("gifts/voice_popularity.steps");

        assertTrue(SocialJobs.texts(start, "popularity_after_two_gifts").contains("7111, 40,"));
        assertTrue(SocialJobs.texts(start, "lantern_counts").endsWith("x10, x66, x99]"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("send_gift_v1") && f.contains("lantern") && f.contains("\\\"send_count\\\":10")));
        assertTrue(start.log().stream().anyMatch(line -> line.startsWith("http GET /stub/money") && line.contains("\"dim\":100,")));
        assertTrue(SocialJobs.texts(start, "star_counts").endsWith("x5, x20, x50]"));
        assertEquals("80", ((TextView) start.showing().findViewById(R.id.room_popularity)).getText().toString());
    }
}
