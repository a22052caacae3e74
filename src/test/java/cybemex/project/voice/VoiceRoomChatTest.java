package cybemex.project.voice;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

/**
 * chat.steps: the speak bar's chat button asks for the keyboard; with it up the input row shows, a
 * line is typed and sent. (That the sent and the pushed lines show in the message list is not
 * checked yet: the list stays empty, see the notes.)
 */
@RunWith(RobolectricTestRunner.class)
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
        StringBuilder held = new StringBuilder();
        for (Object item : LantaRenDataSourceManager.getInstance().getRoomAllMessage().values) {
            held.append(((com.cybemex.lib_common.old.model.SystemMessageItem) item).getMsg()).append(" | ");
        }
        System.out.println("[test] room messages held: " + held);
    }
}
