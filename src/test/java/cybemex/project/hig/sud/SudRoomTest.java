package cybemex.project.hig.sud;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import server.BackendServer;

/**
 * sud_room.steps: a Sud game room entered from JS; its game loads on the engine stand-in, the user
 * is in and ready (the server is told), chat lines come and go, the round is played to its end
 * (the server is told) and the server's result shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SudRoomTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void theRoomsGameIsPlayedToItsResultAndItsChatRuns() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/sud_room.steps"));

        assertTrue(start.printedBy("report sud-room").stream().anyMatch(l -> l.contains(SudRoomActivity.class.getName())));
        assertTrue(start.printedBy("report sud-room").stream().anyMatch(l -> l.contains("Dawn Cup table 1")));
        List<String> received = backend.received();
        assertTrue(received.stream().anyMatch(m -> m.contains("tournament_round_gameready_report")));
        assertTrue(received.stream().anyMatch(m -> m.contains("\"chat\"") && m.contains("Good luck")));
        assertTrue(start.printedBy("report sud-room-chat").stream().anyMatch(l -> l.contains("Eve: Good luck")));
        assertTrue(start.printedBy("report sud-room-chat").stream().anyMatch(l -> l.contains("Kai: You too")));
        assertTrue(received.stream().anyMatch(m -> m.contains("tournament_round_gameover_report")));
        assertTrue(start.printedBy("report sud-room-result").stream().anyMatch(l -> l.contains("+30")));
        assertTrue(start.printedBy("report sud-room-result").stream().anyMatch(l -> l.contains("Silver")));
    }
}
