package cybemex.project.hig.bounty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cybemex.project.hig.bounty.activity.BountySquareActivity;
import cybemex.project.hig.sud.SudRoomActivity;
import server.BackendServer;

/** The bounty square opened from JS, its list from the stand-in, and joining a running tournament (its Sud room opens): src/test/resources/steps/bounty_square.steps. */
@RunWith(RobolectricTestRunner.class)
public class BountySquareTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void jsOpensTheSquareWithTheServersTournamentsAndARunningOneIsJoined() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/bounty_square.steps"));

        assertTrue(start.printedBy("report bounty-square").stream().anyMatch(l -> l.contains(BountySquareActivity.class.getName())));
        assertTrue(start.printedBy("report bounty-square").stream().anyMatch(l -> l.contains("Dawn Cup")));
        assertEquals("t2", new JSONObject(backend.lastRequest("/tournament/check").body).getString("tournament_id"));
        JSONObject asked = new JSONObject(backend.lastRequest("/server/get").body);
        assertEquals("sud_high", asked.getString("level"));
        assertEquals("7301", asked.getString("room_id"));
        assertEquals(SudRoomActivity.class, start.showing().getClass());
    }
}
