package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.chat.ConversationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.BackendServer;

/** Voice messages in a private chat (chat/voice.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * Held to talk, the recording goes up and out as a voice message (mType -3 with its file's
     * url) to Bob; Bob's three-second voice message shows and plays from the stand-in's file.
     */
    @Test
    public void voiceMessageSentAndReceivedOnePlays() throws Exception {
        AppStart start = SocialJobs.run("chat/voice.steps");

        assertEquals(1, backend.received().stream().map(f -> f.replace("\\\"", "\""))
                .filter(f -> f.contains("cs_cp2p") && f.contains("\"mType\":-3") && f.contains("\"url\":\"http")).count());
        assertTrue(SocialJobs.texts(start, "chat-voice-played").contains("3\""));
        ConversationActivity chat = (ConversationActivity) start.showing();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(chat.conversationContext.mediaPlayer).getState());
    }
}
