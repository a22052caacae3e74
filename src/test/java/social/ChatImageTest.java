package social;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cybemex.lib_common.chat.ConversationActivity;
import cybemex.project.chat.ConversationImageActivity;

/** The chat image job (chat-image.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class ChatImageTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** chat-image.steps: a sent picture opens full size and its back view closes it. */
    @Test
    public void aChatImageOpensFullSize() throws Exception {
        AppStart start = SocialJobs.run("chat-image.steps");

        assertTrue(String.join("\n", SocialJobs.report(start, "chat-image-open")).contains("showing: " + ConversationImageActivity.class.getName()));
        assertTrue(String.join("\n", SocialJobs.report(start, "chat-image-closed")).contains("showing: " + ConversationActivity.class.getName()));
    }
}
