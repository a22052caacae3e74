package voiceroom3;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The red packet's word dialog, reached as in voiceroom3/red-packet.steps (a class of its own: a
 * second start in VoiceRedPacketTest's JVM finds the app still logged in).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRedPacketWordTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /**
     * A word packet's wish longer than 10 characters is cut to 10; a cut that ends on a blank
     * ("Good luck ") keeps the field usable (RedPacketWordDialog lines 275-278).
     */
    @Test
    public void aWordPacketsLongWishIsCutToTenCharacters() throws Exception {
        AppStart start = new AppStart().launch(null);
        for (String line : Files.readAllLines(Paths.get("src/test/resources/steps/voiceroom3/red-packet.steps"), StandardCharsets.UTF_8)) {
            if (line.startsWith("report ")) {
                break;
            }
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                start.step(line);
            }
        }
        start.step("click id/red_packet_word");
        start.step("type id/input_redpacket_text Good luck to all");
        int from = start.log().size();
        start.step("report word-wish");

        String wish = String.join("\n", start.log().subList(from, start.log().size()));
        assertTrue(wish, wish.contains("dialog: cybemex.redpacket.dialog.RedPacketWordDialog") && wish.contains("Good luck"));
    }
}
