package cybemex.project.voice;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * chat.steps: the speak bar's chat button asks for the keyboard; with it up the input row shows, a
 * line is typed and sent. Both the sent and the pushed line show in the room's
 * message list (a room made with no {@code msg_dis_type}: the stand-in's 1 shows it).
 */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen: on the host's default 470dp one, the room's 17 seats leave the list no height
@Config(qualifiers = "w360dp-h780dp")
public class VoiceRoomChatTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void theChatButtonRaisesTheKeyboardAndItsInputRow() throws Exception {
        List<String> log = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/voiceroom/chat.steps")).log();

        int shown = VoiceRoomSteps.indexOf(log, "soft keyboard shown");
        int typed = VoiceRoomSteps.indexOf(log, "typed into AppCompatEditText id/msg_input 'Hello room'");
        int sent = VoiceRoomSteps.indexOf(log, "clicked AppCompatImageView id/msg_send");
        assertTrue(shown < typed && typed < sent);
        // the send hides the keyboard again
        assertTrue(VoiceRoomSteps.indexOf(log, "soft keyboard hidden") > sent);
        // the sent line and the one Leo sends show in the room's message list, each under its sender
        assertTrue(VoiceRoomSteps.textsOf(log, "voice-chat-sent").contains("Ann, Hello room"));
        assertTrue(VoiceRoomSteps.textsOf(log, "report voice-chat`").contains("Leo, Hi there"));
    }
}
