package werewolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendServer;

/** Taking a seat, preparing, the game's start and the role card (seat-prepare-start.steps). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfSeatPrepareStartTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * Wendy sits in the first free seat and prepares; the owner's start leaves the pre-game
     * buttons and the role card shows her role; a card dealt over the sunset gives it back when it
     * closes. In her own matching room two seated players are too few: the start is refused with
     * the room's toast and nothing is sent; with four it opens the match choice and the room match
     * goes to the server. A player's chat line is shown even when her message box has no
     * decoration.
     */
    @Test
    public void aSeatedPlayerPreparesTheGameStartsAndTooFewAreRefused() throws Exception {
        AppStart start = WerewolfJobs.run("seat-prepare-start.steps");

        assertEquals(1, WerewolfJobs.sent(backend, "up_seat").size());
        assertTrue(WerewolfJobs.texts(start, "werewolf-seated").contains("3, Wendy, 4, Sam"));
        assertEquals(1, WerewolfJobs.sent(backend, "prepare").size());
        assertTrue(WerewolfJobs.texts(start, "werewolf-prepared").contains("3, Wendy, Ready"));
        assertFalse(WerewolfJobs.texts(start, "werewolf-started").contains("Unprepare"));
        List<String> card = WerewolfJobs.report(start, "werewolf-role-card");
        assertTrue(card.toString(), card.contains("dialog: app.werewolf.vote.RoleResultDialog") && card.toString().contains("Your role: Seer"));
        // a card dealt over the sunset: the sunset shows again once the card closes
        assertTrue(WerewolfJobs.report(start, "werewolf-sunset").contains("dialog: app.werewolf.vote.SunsetDialog"));

        List<String> log = start.log();
        int refused = indexOf(log, "`report werewolf-start-refused`");
        assertTrue(log.subList(indexOf(log, "`report werewolf-owner`"), refused).contains("toast: At least 4 players are needed"));
        assertTrue(WerewolfJobs.report(start, "werewolf-match-mode").contains("dialog: game.dialog.MatchModeDialog"));
        assertEquals(1, WerewolfJobs.sent(backend, "start_pair").size());
        assertTrue(WerewolfJobs.sent(backend, "start").isEmpty());
        List<String> messages = WerewolfJobs.messageList(start.showing());
        assertTrue(messages.toString(), messages.stream().anyMatch(text -> text.contains("Evening, all")));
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
