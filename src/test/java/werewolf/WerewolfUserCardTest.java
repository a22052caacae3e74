package werewolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The user card from a seat and the friend-request panel (user-card.steps). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfUserCardTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * Tapping Ivy's seat opens her card with her record and the owner's actions; its friend request
     * reaches the stand-in with the note, its kick sends Ivy's id and takes her off the seat; Sam's
     * add_friend push shows the panel, whose Accept makes him Wendy's friend on the stand-in; his
     * card's Make a watcher moves him off his seat to the watchers.
     */
    @Test
    public void theCardsActionsAndTheFriendRequestPanel() throws Exception {
        AppStart start = WerewolfJobs.run("user-card.steps");

        assertTrue(WerewolfJobs.report(start, "user-card").contains("dialog: game.dialog.UserDetailDialog"));
        String card = WerewolfJobs.texts(start, "user-card");
        assertTrue(card, card.matches("(?s).*Ivy, ID: 200002, Lv\\.5, .*70%, Win rate, 7, Wins, 2, Losses, 10%, Escape rate, Add friend, Send gift, Kick out.*"));
        assertTrue(start.log().toString().contains("\"status\":\"pending\",\"applyMsg\":\"Good game!\""));
        assertEquals(1, WerewolfJobs.sent(backend, "kick_out").size());
        assertTrue(WerewolfJobs.sent(backend, "kick_out").get(0).contains("\"id\":\"u200002\""));
        assertTrue(WerewolfJobs.texts(start, "user-card-kicked").contains("Ivy was kicked out of the room"));
        assertTrue(WerewolfJobs.texts(start, "friend-request-panel").contains("Accept, Sam"));
        assertTrue(start.log().toString().contains("\"list\":[{\"_id\":\"u200003\""));
        // Sam made a watcher: seat 4 empty, the title bar's watchers 1 (0 before)
        assertTrue(WerewolfJobs.texts(start, "user-card-watcher").contains("Roles, 3, 1, 1, Wendy, 2, Owen, 3, 4, 5, "));
    }
}
