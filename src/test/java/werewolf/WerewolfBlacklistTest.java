package werewolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.werewolf.WerewolfBlacklistActivity;
import server.BackendServer;

/** Putting a member on the room's black list and taking them off (blacklist.steps). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfBlacklistTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The owner's kick goes to the server and Sam, who watched, lands on the room's black list,
     * which the room settings open; its search finds him by ID and no one by another word;
     * removing him sends the unblock and takes his row away.
     */
    @Test
    public void theOwnerKicksAMemberOntoTheBlackListAndTakesThemOff() throws Exception {
        AppStart start = WerewolfJobs.run("blacklist.steps");

        assertEquals(1, WerewolfJobs.sent(backend, "kick_out").size());
        assertTrue(WerewolfJobs.texts(start, "black-list").contains("Sam"));
        String none = WerewolfJobs.texts(start, "black-list-no-one");
        assertTrue(none, none.contains("No one found") && !none.contains("Sam"));
        assertTrue(WerewolfJobs.texts(start, "black-list-found").contains("Sam"));
        assertEquals(1, WerewolfJobs.sent(backend, "unblock_user").size());
        assertEquals(WerewolfBlacklistActivity.class, start.showing().getClass());
        assertFalse(WerewolfJobs.texts(start, "black-list-after").contains("Sam"));
    }
}
