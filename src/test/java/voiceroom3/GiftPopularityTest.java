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

import java.util.List;
import java.util.stream.Collectors;

import server.BackendServer;
import social.SocialJobs;

/** Gifts sent in a voice room, then a gift to all seats (gifts/voice_popularity.steps) from the start. */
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

        assertTrue(SocialJobs.texts(start, "popularity_after_two_gifts").contains("Rose night, 7111, 40, "));
        assertTrue(SocialJobs.texts(start, "lantern_counts").endsWith("x10, x66, x99]"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("send_gift_v1") && f.contains("lantern") && f.contains("\\\"send_count\\\":10")));
        List<String> money = start.log().stream().filter(l -> l.startsWith("http GET /stub/money")).collect(Collectors.toList());
        assertTrue(money.get(0).contains("\"dim\":400,") && money.get(1).contains("\"dim\":100,"));
        assertTrue(SocialJobs.texts(start, "star_counts").endsWith("x5, x20, x50]"));
        assertTrue(SocialJobs.texts(start, "popularity_after_ten_lanterns").contains("Rose night, 7111, 80, "));

        // A gift to all seats (Hugo and Ivy seated): the picker's switch shows its word; a rose to
        // all seats takes two roses' price (300 -> 100) and adds two roses' popularity (80 -> 120);
        // the next, with 100 left for two, is refused whole with the money message, nothing taken.
        assertTrue(SocialJobs.texts(start, "all_seat_switch").contains("[All seats, Hugo, Ivy, Gina]"));
        assertTrue(SocialJobs.texts(start, "all_seat_no_counts").endsWith("Star\n10]"));
        assertTrue(money.get(2).contains("\"dim\":100,"));
        assertTrue(start.log().contains("toast: Not enough dim"));
        assertTrue(money.get(3).contains("\"dim\":100,"));
        assertEquals("120", ((TextView) start.showing().findViewById(R.id.room_popularity)).getText().toString());
    }
}
