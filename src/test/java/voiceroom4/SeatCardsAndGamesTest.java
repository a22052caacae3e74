package voiceroom4;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.common.activity.PictureBrowseActivity;
import server.BackendServer;
import social.SocialJobs;

/** The voice room's seat cards (voiceroom4/seat-user.steps) and small games (voiceroom4/room-games.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class SeatCardsAndGamesTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** A new user's card shows level 0; a card with photos shows them, and a photo opens full size. */
    @Test
    public void anotherUsersCardShowsWithAndWithoutPhotos() throws Exception {
        AppStart start = SocialJobs.run("voiceroom4/seat-user.steps");

        String card = SocialJobs.texts(start, "seat-user-new");
        assertTrue(card, card.contains("Max, ID:100003, Lv.0"));
        assertTrue(SocialJobs.texts(start, "seat-user-photos").contains("Leo, ID:100002"));
        assertTrue(String.join("\n", SocialJobs.report(start, "seat-user-photo-open")).contains("showing: " + PictureBrowseActivity.class.getName()));
        assertTrue(SocialJobs.texts(start, "seat-user-photo-open").contains("1/2"));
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
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("show_game_emoticon") && f.contains("points") && f.contains("\\\"res\\\":7")));
        String sent = SocialJobs.texts(start, "room-games-sent");
        assertTrue(sent, sent.contains("Ann is the new host, Ann, "));
    }
}
