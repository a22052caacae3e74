package cybemex.project.voice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import app.room2.ChatManager;
import cybemex.project.voice.activity.LantaRenActivity;
import cybemex.project.voice.dialog.RoomPasswordDialog;

/**
 * password.steps: JS enters a room that the stand-in holds with a password; the room asks for it,
 * and a wrong one is refused with the server's message: no room is held and its screen never opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomPasswordTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRoomStaysClosed() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/voiceroom/password.steps"));

        List<String> log = start.log();
        int asked = VoiceRoomSteps.indexOf(log, "`report voice-password`");
        assertTrue(log.subList(asked, asked + 4).contains("dialog: " + RoomPasswordDialog.class.getName()));
        assertTrue(log.subList(asked, log.size()).contains("toast: Wrong password"));
        assertFalse(log.stream().anyMatch(line -> line.contains("start activity: " + LantaRenActivity.class.getName())));
        assertTrue(ChatManager.instance.getChatService() == null);
    }
}
