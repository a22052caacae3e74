package cybemex.project.voice.activity;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import server.BackendServer;

/** The guest decorations' error path: a dressing the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class GuestDecorRefusedTest {

    /**
     * guest_decor.steps, the server refusing the dressing: its message is shown and the room's own
     * decoration stays in use.
     */
    @Test
    public void aRefusedDressingKeepsTheOldOneInUse() throws Exception {
        BackendServer backend = AppStart.startBackend();
        AppStart start = new AppStart().launch(null);
        for (String line : Files.readAllLines(new File("src/test/resources/steps/gifts/guest_decor.steps").toPath())) {
            if (line.startsWith("click id/decor_list")) {
                backend.failNext("/room/audio/seat/decoration", 1009, "Room level too low");
            }
            if (!line.trim().isEmpty() && !line.startsWith("#") && !line.startsWith("http GET")) {
                start.step(line);
            }
            if (line.equals("report decor-dressed")) {
                break;
            }
        }
        assertTrue(start.log().contains("toast: Room level too low"));
        // what the last report (decor-dressed) saw
        String after = start.log().stream().filter(l -> l.startsWith("visible texts: ")).reduce((a, b) -> b).get();
        assertTrue(after, after.contains("Plain seat, In use, Golden seat, 1-level room: unlocked"));
    }
}
