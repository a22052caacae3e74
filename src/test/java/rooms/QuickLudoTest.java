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

    /** With no room id the user is matched into the held Ludo room, which opens. */
    @Test
    public void quickStartEntersTheHeldLudoRoom() throws Exception {
        AppStart start = RoomsJobs.run("quick-ludo.steps");

        assertTrue(RoomsJobs.report(start, "quick-ludo-room").contains("showing: com.cybemex.norlevik.activity.NorleVikActivity"));
        assertEquals(1, backend.clientCount("7451"));
    }
}
