package cybemex.project.raltafen;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import cybemex.project.voice.activity.LantaRenActivity;

/**
 * An FM room entered from JS, its host on air, a like, a chat line and the host's private message
 * (through FMUIWatcher), after a voice room and before it again: src/test/resources/steps/fmroom/on-air.steps.
 */
@RunWith(RobolectricTestRunner.class)
public class FmRoomTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void listenerSeesTheHostOnAirLikesChatsAndHearsFromTheHost() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/fmroom/on-air.steps"));

        List<String> log = start.log();
        String entered = textsAfter(log, "`report fm-enter`");
        assertTrue(entered, entered.contains("Night radio") && entered.contains("Waiting for the host"));
        String onAir = textsAfter(log, "`report fm-on-air`");
        assertTrue(onAir, onAir.contains("Mia") && onAir.contains("On air"));

        String liked = textsAfter(log, "`report fm-liked`");
        // the like count 1 beside the host
        assertTrue(liked, liked.contains("Dan liked the room") && liked.contains("On air, 1,"));
        String chat = textsAfter(log, "`report fm-chat`");
        assertTrue(chat, chat.contains("Hello Mia"));
        String privateMsg = textsAfter(log, "`report fm-private`");
        // the likes, then the message box's unread count 1
        assertTrue(privateMsg, privateMsg.contains("Thanks for tuning in") && privateMsg.contains("On air, 1, 1,"));
        // the FM room left, a voice room enters again
        assertTrue(start.showing() instanceof LantaRenActivity && textsAfter(log, "`report fm-left-voice-again`").contains("Day talk"));
    }

    private static String textsAfter(List<String> log, String step) {
        for (int i = 0; i < log.size(); i++) {
            if (log.get(i).contains(step)) {
                for (int j = i + 1; j < log.size(); j++) {
                    if (log.get(j).startsWith("visible texts:")) {
                        return log.get(j);
                    }
                }
            }
        }
        throw new AssertionError("no report " + step);
    }
}
