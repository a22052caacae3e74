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

    /** A member's private message shows, its reply opens his conversation; the room's list holds it. */
    @Test
    public void aMembersPrivateMessageOpensTheTemporaryConversation() throws Exception {
        AppStart start = SocialJobs.run("temp-chat.steps");

        assertTrue(SocialJobs.texts(start, "temp-chat-dialog").contains("Psst, want to team up?"));
        assertTrue(SocialJobs.texts(start, "temp-chat-open").contains("Leo"));
        String list = SocialJobs.texts(start, "temp-chat-list");
        assertTrue(list, list.contains("Leo") && list.contains("Psst, want to team up?"));
        assertEquals(TemporaryConversationActivity.class, start.showing().getClass());
        assertTrue(SocialJobs.texts(start, "temp-chat-reopened").contains("Leo"));
    }
}
