package cybemex.project.voice.activity;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The guest decorations' error path: a dressing the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class GuestDecorRefusedTest {

    /**
     * guest_decor.steps up to the starry seat, which the stand-in's list marks not open: the
     * server's refusal is shown and the room's own decoration stays in use, on the page and on the
     * server.
     */
    @Test
    public void aDecorationNotOpenIsRefusedAndTheOldOneKept() throws Exception {
        AppStart.startBackend();
        AppStart start = new AppStart().launch(null);
        for (String line : Files.readAllLines(new File("src/test/resources/steps/gifts/guest_decor.steps").toPath())) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                start.step(line);
            }
            if (line.startsWith("http GET")) {
                break;
            }
        }
        assertTrue(start.log().contains("toast: Room level too low"));
        // what the last report (decor-refused) saw
        String refused = start.log().stream().filter(l -> l.startsWith("visible texts: ")).reduce((a, b) -> b).get();
        assertTrue(refused, refused.contains("Plain seat, In use, Golden seat, 1-level room: unlocked, Starry seat, 5-level room opens it"));
        assertTrue(start.log().stream().anyMatch(l -> l.startsWith("http GET /room/audio/seat/decoration?room_id=7103") && l.contains("\"type\":\"default_empty\"")));
    }
}
