package rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** Ludo's quick start (rooms/quick-ludo.steps). */
@RunWith(RobolectricTestRunner.class)
public class QuickLudoTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** More rooms lists the held Ludo rooms by status; with no room id the user is matched into a held Ludo room, which opens. */
    @Test
    public void quickStartEntersTheHeldLudoRoom() throws Exception {
        AppStart start = RoomsJobs.run("quick-ludo.steps");

        // More rooms lists both Ludo rooms held; the filter Room start keeps Tom's, playing
        assertTrue(RoomsJobs.report(start, "ludo-rooms").contains("Ludo by Mia, 1, Lv.0 and above, Waiting, Mia, Ludo by Tom, 2")
                && RoomsJobs.report(start, "ludo-rooms-started").contains("Enter room, Ludo by Tom, 2, Lv.0 and above, In game for "));

        assertTrue(RoomsJobs.report(start, "quick-ludo-room").contains("showing: com.cybemex.norlevik.activity.NorleVikActivity"));
        assertEquals(1, backend.clientCount("7451"));
    }
}
