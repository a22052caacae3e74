package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.common.activity.TemporaryConversationActivity;

/** The room's temporary conversation job (temp-chat.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class TempChatTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /**
     * A member's private message shows, its reply opens his conversation, where a line is sent and
     * his reply comes; the room's list holds the conversation, which reopens with its lines.
     */
    @Test
    public void aMembersPrivateMessageOpensTheTemporaryConversation() throws Exception {
        AppStart start = SocialJobs.run("temp-chat.steps");

        assertTrue(SocialJobs.texts(start, "temp-chat-dialog").contains("Psst, want to team up?"));
        String open = SocialJobs.texts(start, "temp-chat-open");
        assertTrue(open, open.contains("Leo") && open.contains("Psst, want to team up?"));
        assertInOrder(SocialJobs.texts(start, "temp-chat-talk"));
        String list = SocialJobs.texts(start, "temp-chat-list");
        assertTrue(list, list.contains("Leo") && list.contains("Seat 2, see you there"));
        assertEquals(TemporaryConversationActivity.class, start.showing().getClass());
        assertInOrder(SocialJobs.texts(start, "temp-chat-reopened"));
    }

    /** Leo's message, Ann's answer sent from the input row, Leo's pushed reply: oldest first. */
    private static void assertInOrder(String texts) {
        int first = texts.indexOf("Psst, want to team up?");
        int sent = texts.indexOf("Sure, which seat?");
        int reply = texts.indexOf("Seat 2, see you there");
        assertTrue(texts, first >= 0 && first < sent && sent < reply);
    }
}
