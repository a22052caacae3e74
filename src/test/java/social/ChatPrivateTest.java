package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.chat.ConversationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The private chat job (chat-private.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class ChatPrivateTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * JS opens a private chat: sending with nothing typed is refused (nothing goes out), two
     * messages go out on the global socket to their receiver, an empty input offers no send, a message JS sends through the app is answered to JS, and the
     * other user's reply shows in the conversation.
     */
    @Test
    public void twoMessagesGoToTheReceiverAndHisReplyShows() throws Exception {
        AppStart start = SocialJobs.run("chat-private.steps");

        assertEquals(ConversationActivity.class, start.showing().getClass());
        assertTrue(start.log().contains("toast: The message is empty"));
        String sent = SocialJobs.texts(start, "chat-private-empty");
        assertTrue(sent, sent.contains("Hello Bob") && sent.contains("Are you free tonight?") && !sent.contains("Send"));
        assertEquals(3, backend.received().stream().filter(f -> f.contains("cs_cp2p") && f.contains("u200002")).count());
        assertTrue(start.log().stream().anyMatch(line -> line.startsWith("JS callback rnSendChatMessage") && line.contains("\"code\":1000")));
        assertTrue(SocialJobs.texts(start, "chat-private").contains("Yes, see you in the room"));
    }
}
