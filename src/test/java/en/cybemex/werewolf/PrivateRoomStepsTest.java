package en.cybemex.werewolf;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import cybemex.project.voice.activity.LantaRenActivity;

/**
 * A join_room for a two-person private room, pushed on the global socket, opens that room from the
 * main screen and enters it (the stand-in's room, a voice room of two seats) with the private
 * room's own context.
 */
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
        assertTrue(start.printedBy("\"level\":\"privacy_double\"").stream().anyMatch(line -> line.startsWith(launcher)
                && line.contains("roomId='4242'") && line.contains("gameType='privacy_double'") && line.contains("password='pw1'")));
        // the stand-in's room is entered and opens: its title and the inviter in the first seat
        List<String> entered = start.printedBy("`report private-room`");
        assertTrue(entered.toString(), entered.contains("showing: " + LantaRenActivity.class.getName())
                && entered.stream().anyMatch(line -> line.startsWith("visible texts: [Private room, 4242") && line.contains("Bob")));
        // its own context (the private room's) makes a topic pushed for the pair a line of the chat
        assertTrue(start.printedBy("`report private-room-topic`").stream().anyMatch(line -> line.startsWith("visible texts:")
                && line.contains("Bob") && line.contains("Your favourite trip so far?")));
    }
}
