package cybemex.project.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.engine.context.impl.LantaRenContextImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import app.room2.ChatManager;
import cybemex.project.common.activity.RoomLaunchActivity;
import cybemex.project.voice.activity.LantaRenActivity;

/**
 * enter.steps: JS enters a voice room the stand-in holds; the room socket enters it, its context is
 * held, and the voice room's screen opens with its seats (the owner on the master seat) and its speak
 * bar, which offers no talk button to a user not seated (Ann is off the seats, past them).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomEnterJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void enteringFromJsOpensTheVoiceRoomWithItsSeats() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/voiceroom/enter.steps"));

        List<String> log = start.log();
        int report = VoiceRoomSteps.indexOf(log, "`report voice-enter`");
        // what the launch printed, to tell a failed launch from one still waiting
        String launch = String.join(" | ", start.printedBy("rnEnterRoom")) + " | " + String.join(" | ", start.printedBy("wait 6000"));
        assertEquals(launch, "showing: " + LantaRenActivity.class.getName(), log.get(report + 1));
        assertFalse(log.get(report + 2), log.get(report + 2).contains("Hold to talk"));
        // the owner on the master seat
        assertTrue(log.get(report + 2), log.get(report + 2).contains("Mia"));
        LantaRenContextImpl room = (LantaRenContextImpl) ChatManager.instance.getChatService();
        assertEquals("7001", room.getRoomId());
        assertEquals("Evening chat", room.getEnterRoomResult().room.title);
    }

    @Test
    public void aFullRoomAnswerEndsTheLaunchSoAnotherCanStart() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.step("js onRNInitDone [\"\",\"\"]");
        // the server refuses the room with its full-member code (RoomLaunchActivity 634-635)
        AppStart.startBackend().failNext("/server/get", 1200, "The room is full");
        start.step("js rnEnterRoom [\"7009\",\"\",\"audio\"]");

        assertFalse("the launch is still held, so no other room can be entered", RoomLaunchActivity.isLaunched());
    }
}
