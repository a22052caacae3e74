package cybemex.project.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import social.SocialJobs;

import java.io.File;

import javax.imageio.ImageIO;

/** The guest seat decorations job (gifts/guest_decor.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuestDecorTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /**
     * The master of a room opens the seat decorations from the settings screen: the stand-in's list
     * with the room's own in use; the golden seat tapped is sent, kept by the stand-in as the
     * room's and shown in use; the room's config it sends every member names it, so the page
     * reopened from the settings shows it in use, and the room's empty seats are dressed in it.
     */
    @Test
    public void theMasterDressesTheSeatsInAnotherDecoration() throws Exception {
        AppStart start = SocialJobs.run("gifts/guest_decor.steps");

        String list = SocialJobs.texts(start, "decor-list");
        assertTrue(String.join("\n", SocialJobs.report(start, "decor-list")).contains("showing: " + VoiceGuestDecorActivity.class.getName()));
        assertTrue(list, list.contains("Plain seat, In use, Golden seat, 1-level room: unlocked, Starry seat, 5-level room opens it"));
        String dressed = SocialJobs.texts(start, "decor-dressed");
        assertTrue(dressed, dressed.contains("Plain seat, 0-level room: unlocked, Golden seat, In use"));
        assertTrue(start.log().stream().anyMatch(l -> l.contains("\"room_id\":\"7103\"") && l.contains("\"type\":\"gold\"")));
        // the stand-in's update_config gave the app the room's config with it: the page reopened marks it
        assertTrue(start.log().stream().anyMatch(l -> l.contains("start activity: " + VoiceGuestDecorActivity.class.getName()) && l.contains("TYPE=gold")));
        String reopened = SocialJobs.texts(start, "decor-reopened");
        assertTrue(reopened, reopened.contains("Plain seat, 0-level room: unlocked, Golden seat, In use"));
        // the seat decoration manifest fetched at the app's start gives the golden seat's image (the
        // stand-in's solid amber placeholder): the room's empty seats are drawn in it
        assertEquals(0xFFC107, ImageIO.read(new File("target/start/decor-seats.png")).getRGB(40, 166) & 0xFFFFFF);
    }
}
