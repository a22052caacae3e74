package cybemex.project.raltafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.R;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * An FM room entered from JS, its host on air, a like, a chat line and the host's private message
 * (through FMUIWatcher): src/test/resources/steps/fmroom/on-air.steps.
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
        assertTrue(liked, liked.contains("Dan liked the room"));
        RaltaFenActivity room = (RaltaFenActivity) start.showing();
        assertEquals("1", ((TextView) room.findViewById(R.id.tv_fm_like_count)).getText().toString());
        String chat = textsAfter(log, "`report fm-chat`");
        assertTrue(chat, chat.contains("Hello Mia"));
        String privateMsg = textsAfter(log, "`report fm-private`");
        assertTrue(privateMsg, privateMsg.contains("Thanks for tuning in"));
        assertEquals("1", ((TextView) room.findViewById(R.id.tv_fm_msg_unread)).getText().toString());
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
