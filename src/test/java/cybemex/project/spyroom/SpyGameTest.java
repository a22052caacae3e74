package cybemex.project.spyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cybemex.project.spyroom.data.SpyRoomConstants;
import cybemex.project.spyroom.model.SpyRoomMessenger;

/**
 * spy-game.steps: JS enters the stand-in's "undercover" room and the spy room opens; the pushed
 * game gives the user a word, her turn to describe (which she ends), the vote (she votes Bob, the
 * spy, out: the vote result dialog says so, and no one is describing) and the game's end with the
 * civilians' win (the vote result dialog closed).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SpyGameTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aSpyGameRunsFromTheWordToItsResult() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/spy/spy-game.steps"));
        List<String> log = start.log();

        int word = indexOf(log, "`report spy-word`");
        assertEquals("showing: " + SpyRoomActivity.class.getName(), log.get(word + 1));
        assertTrue(screen(log, word), screen(log, word).contains("Your word: apple"));
        String describe = screen(log, indexOf(log, "`report spy-describe`"));
        assertTrue(describe, describe.contains("End my description") && describe.contains("Seat 4 Ann · describing"));
        assertTrue(screen(log, indexOf(log, "`report spy-vote`")).contains("Vote: tap the player"));
        String out = screen(log, indexOf(log, "`report spy-voted-out`"));
        assertTrue(out, out.contains("SpyRoomVoteResultDialog") && out.contains("Seat 2 Bob · out") && out.indexOf("Seat 4 Ann") == out.lastIndexOf("Seat 4 Ann")
                && !out.contains("is describing"));
        String over = screen(log, indexOf(log, "`report spy-game-over`"));
        assertTrue(over, over.contains("Civilian word:apple") && over.contains("Spy word:pear") && !over.contains("SpyRoomVoteResultDialog"));
    }

    /** A room config update ("update_config") reaches the room config hook, not the game config one. */
    @Test
    public void theRoomConfigUpdateReachesItsOwnHook() {
        List<String> hooks = new ArrayList<>();
        SpyRoomSocketMessageHandler handler = new SpyRoomSocketMessageHandler() {
            @Override
            public boolean handleUpdateRoomConfig(SpyRoomMessenger messenger) {
                return hooks.add("room");
            }

            @Override
            public boolean handleUpdateConfig(SpyRoomMessenger messenger) {
                return hooks.add("game");
            }
        };
        SpyRoomMessenger message = new SpyRoomMessenger();
        message.setType(SpyRoomConstants.UPDATE_CONFIG);
        handler.handleSocketEvent(message);
        assertEquals(Collections.singletonList("room"), hooks);
    }

    private static String screen(List<String> log, int report) {
        StringBuilder text = new StringBuilder();
        for (int i = report + 1; i < log.size() && !log.get(i).startsWith("step "); i++) {
            text.append(log.get(i)).append('\n');
        }
        return text.toString();
    }

    private static int indexOf(List<String> log, String part) {
        for (int i = 0; i < log.size(); i++) {
            if (log.get(i).contains(part)) {
                return i;
            }
        }
        throw new AssertionError("not in the log: " + part);
    }
}
