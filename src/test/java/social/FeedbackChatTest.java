package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.chat.ConversationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feedback chat job (feedback.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackChatTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** A line sent in the feedback chat reaches the feedback service's user, and its reply shows. */
    @Test
    public void aLineReachesTheServiceAndItsReplyShows() throws Exception {
        AppStart start = SocialJobs.run("feedback.steps");

        assertEquals(ConversationActivity.class, start.showing().getClass());
        assertTrue(start.log().stream().anyMatch(line -> line.contains("/chat_system/p2p/list?user_id=")
                && line.contains("\"last_msg_text\":\"My gift did not arrive\"")));
        String chat = SocialJobs.texts(start, "feedback-reply");
        assertTrue(chat, chat.contains("My gift did not arrive") && chat.contains("Thanks, we are looking into it"));
    }
}
