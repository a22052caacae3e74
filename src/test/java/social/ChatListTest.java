package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.chat.ConversationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The conversation list job (chat-list.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** JS opens the news tab: the chat another user began is listed and opens his conversation. */
    @Test
    public void aChatInTheListOpensItsConversation() throws Exception {
        AppStart start = SocialJobs.run("chat-list.steps");

        String list = SocialJobs.texts(start, "chat-list");
        assertTrue(list, list.contains("Bob") && list.contains("Hi Ann, a game tonight?"));
        assertEquals(ConversationActivity.class, start.showing().getClass());
        assertTrue(SocialJobs.texts(start, "chat-list-open").contains("Hi Ann, a game tonight?"));
    }
}
