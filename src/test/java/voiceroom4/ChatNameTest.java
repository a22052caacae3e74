package voiceroom4;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import social.SocialJobs;

/**
 * A name in the voice room's chat (voiceroom4/chat-name.steps) from the start. The message list is
 * drawn only in native graphics, so this job's test runs in them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatNameTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** Leo's name tapped after he left the room: Send gift says so, and no gift panel opens. A listener's tap on Walt, who left, says so; on Leo it opens his card. */
    @Test
    public void sendGiftToAUserWhoLeftOnlySaysSo() throws Exception {
        AppStart start = SocialJobs.run("voiceroom4/chat-name.steps");

        String left = String.join("\n", start.printedBy("click Walt")) + SocialJobs.report(start, "listener-left-name");
        assertTrue(left, left.contains("toast: This user has left the room") && !left.contains("dialog:"));
        String card = SocialJobs.report(start, "listener-name").toString();
        assertTrue(card, card.contains("VoiceSeatDialog") && card.contains("ID:90002"));

        String gift = start.printedBy("click Send gift").toString();
        assertTrue(gift, gift.contains("toast: This user has left the room") && !gift.contains("ExhibitionsActivity"));
    }
}
