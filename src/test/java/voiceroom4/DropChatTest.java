package voiceroom4;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import social.SocialJobs;

/** The server's chat-only drop (voiceroom4/drop-chat.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class DropChatTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** A chat-only drop from the server empties the chat tab's list (LantaRenDataSource lines 262-265). */
    @Test
    public void aChatDropEmptiesTheChatList() throws Exception {
        SocialJobs.run("voiceroom4/drop-chat.steps");

        // the line came in (the room's message list keeps it), the chat tab's list lost it
        assertTrue(LantaRenDataSourceManager.getInstance().getMessageList().stream()
                .anyMatch(m -> String.valueOf(m.getMsg()).contains("Hi there")));
        String chat = LantaRenDataSourceManager.getInstance().getRoomChatMessage().values.stream()
                .map(m -> String.valueOf(m.getMsg())).collect(Collectors.joining("\n"));
        assertFalse(chat, chat.contains("Hi there"));
    }
}
