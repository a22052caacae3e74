package en.cybemex.werewolf;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A join_room for a two-person private room, pushed on the global socket, opens that room from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomStepsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aPrivateRoomJoinOpensTheRoomAnOtherJoinNothing() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/private-room.steps"));

        String launcher = "start activity: cybemex.project.common.activity.RoomLaunchActivity";
        assertTrue(start.printedBy("\"room_id\":\"4241\"").stream().noneMatch(line -> line.startsWith(launcher)));
        assertTrue(start.printedBy("\"room_id\":\"4242\"").stream().anyMatch(line -> line.startsWith(launcher)
                && line.contains("roomId='4242'") && line.contains("gameType='privacy_double'") && line.contains("password='pw1'")));
    }
}
