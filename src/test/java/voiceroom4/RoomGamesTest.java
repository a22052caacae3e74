package voiceroom4;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cybemex.lib_common.old.model.SystemMessageItem;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import server.BackendServer;
import social.SocialJobs;

/** The small games and room settings job (voiceroom4/room-games.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class RoomGamesTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * With no room params seeded the settings list the app's room types; the tool window lists the
     * bundled games, and a score sent reaches the room and shows its line.
     */
    @Test
    public void theToolsGamesAreSentAndShown() throws Exception {
        AppStart start = SocialJobs.run("voiceroom4/room-games.steps");

        assertTrue(SocialJobs.texts(start, "room-games-types").contains("Room type, Sing, Seek, Love, Chat, Merry, Fate"));
        assertTrue(SocialJobs.texts(start, "room-games-window").contains("Dice duel, Poker, Coin, Dice, Octopus, Score, Broadcast"));
        assertTrue(SocialJobs.texts(start, "room-games-score").contains("Cancel, Sure, 1, 2, 3, 4, 5, 6, 7, 8, 9"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("show_game_emoticon") && f.contains("points") && f.contains("\\\"res\\\":7")));
        // the room's answer: the score's line in the room's messages
        assertTrue(LantaRenDataSourceManager.getInstance().getMessageList().stream().anyMatch(m ->
                m.getType() == SystemMessageItem.TYPE_SMALL_GAME && "points".equals(m.getGameType()) && m.getScore() == 7));
    }
}
